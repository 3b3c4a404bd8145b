/*
 * Response body holding a list of MXTeamMember bound to the JSON key members; the package-private
 * field is read and written directly by MXResponseTeamMembers$$Parcelable.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXTeamMember;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseTeamMembers extends MXResponse {

    @JsonProperty("members")
    List<MXTeamMember> members;

    public List<MXTeamMember> getMembers() {
        return members;
    }

    public void setMembers(List<MXTeamMember> members) {
        this.members = members;
    }
}
