/*
 * Holds a challenge category together with the scores placed first, second and third in it. The
 * constructor fills in only the category and first place; second and third stay null until their
 * setters run. The pager uses the category name for tab titles and also builds each page's
 * ViewModel key from it.
 */
package com.jd.maxplore.screens.ranking.view.pojo;

import com.jd.maxplore.offline.database.entity.MXChallengeCategory;
import com.jd.maxplore.offline.database.entity.MXScore;

public class Podium {
    private MXScore firstPlace;
    private MXScore secondPlace;
    private MXScore thirdPlace;
    private MXChallengeCategory category;

    public Podium(MXChallengeCategory category, MXScore first) {
        this.category = category;
        this.firstPlace = first;
    }

    public MXChallengeCategory getCategory() {
        return category;
    }

    public void setCategory(MXChallengeCategory category) {
        this.category = category;
    }

    public MXScore getFirstPlace() {
        return firstPlace;
    }

    public void setFirstPlace(MXScore firstPlace) {
        this.firstPlace = firstPlace;
    }

    public MXScore getSecondPlace() {
        return secondPlace;
    }

    public void setSecondPlace(MXScore secondPlace) {
        this.secondPlace = secondPlace;
    }

    public MXScore getThirdPlace() {
        return thirdPlace;
    }

    public void setThirdPlace(MXScore thirdPlace) {
        this.thirdPlace = thirdPlace;
    }
}
