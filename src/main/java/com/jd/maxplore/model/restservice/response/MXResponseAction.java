/*
 * Adds no fields, so it carries only the inherited code, message and token.
 */
package com.jd.maxplore.model.restservice.response;

import org.parceler.Parcel;

@Parcel
public class MXResponseAction extends MXResponse {}
