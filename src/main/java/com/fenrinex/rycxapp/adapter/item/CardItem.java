/*
 * Holds two strings, an image value and a campaign link, which are set only by the constructor and
 * returned exactly as given, with no null or format checks.
 */
package com.fenrinex.rycxapp.adapter.item;

import com.fenrinex.rycxapp.http.bean.BaseObject;

public class CardItem extends BaseObject {
    
    private String mImgCatenation;
    private String mCampaignLink;
    
    public CardItem(String img_catenation, String campaignLink) {
        this.mImgCatenation = img_catenation;
        this.mCampaignLink = campaignLink;
    }
    
    public String getmImgCatenation() {
        return mImgCatenation;
    }
    
    public String getCampaignLink() {return mCampaignLink;}
}
