/*
 * Mutable holder of thirteen string settings, each named for a placement or purpose, read and
 * written through matching getters and setters. There is no constructor and no validation, so
 * every value is null until it is set. Callers must handle null for any setting that was never
 * filled in.
 */
package com.jaldarix.ludooffline.model;

public class AdIdConfig {

    private String appOpenAd;
    private String banner;
    /**
     * Three settings share one declaration; each still has its own getter and setter.
     */
    private String earnChipsRewardedVideo,assetRewardedVideo,skinUnlockReward;
    private String nativeExitSL,nativeExitLudo;
    /**
     * assetsRewardedInterstitialVideo (plural) and assetRewardedVideo (singular) are separate
     * fields with separate accessors, so mixing up the similar names reads the wrong value.
     */
    private String assetsRewardedInterstitialVideo,powerUpRewardedInterstitialVideo;
    private String homeInterstitial,gameInterstitial;
    private String rectBanner;
    private String flurryApiKey;

    public String getAppOpenAd() {
        return appOpenAd;
    }

    public String getAssetRewardedVideo() {
        return assetRewardedVideo;
    }

    public String getAssetsRewardedInterstitialVideo() {
        return assetsRewardedInterstitialVideo;
    }

    public String getBanner() {
        return banner;
    }

    public String getEarnChipsRewardedVideo() {
        return earnChipsRewardedVideo;
    }

    public String getFlurryApiKey() {
        return flurryApiKey;
    }

    public String getGameInterstitial() {
        return gameInterstitial;
    }

    public String getHomeInterstitial() {
        return homeInterstitial;
    }

    public String getNativeExitLudo() {
        return nativeExitLudo;
    }

    public String getNativeExitSL() {
        return nativeExitSL;
    }

    public String getPowerUpRewardedInterstitialVideo() {
        return powerUpRewardedInterstitialVideo;
    }

    public String getRectBanner() {
        return rectBanner;
    }

    public String getSkinUnlockReward() {
        return skinUnlockReward;
    }

    /**
     * Each setter stores the value as given, including null or an empty string. Nothing checks
     * that values differ from one another.
     */
    public void setAppOpenAd(String appOpenAd) {
        this.appOpenAd = appOpenAd;
    }

    public void setAssetRewardedVideo(String assetRewardedVideo) {
        this.assetRewardedVideo = assetRewardedVideo;
    }

    public void setAssetsRewardedInterstitialVideo(String assetsRewardedInterstitialVideo) {
        this.assetsRewardedInterstitialVideo = assetsRewardedInterstitialVideo;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setEarnChipsRewardedVideo(String earnChipsRewardedVideo) {
        this.earnChipsRewardedVideo = earnChipsRewardedVideo;
    }

    public void setFlurryApiKey(String flurryApiKey) {
        this.flurryApiKey = flurryApiKey;
    }

    public void setGameInterstitial(String gameInterstitial) {
        this.gameInterstitial = gameInterstitial;
    }

    public void setHomeInterstitial(String homeInterstitial) {
        this.homeInterstitial = homeInterstitial;
    }

    public void setNativeExitLudo(String nativeExitLudo) {
        this.nativeExitLudo = nativeExitLudo;
    }

    public void setNativeExitSL(String nativeExitSL) {
        this.nativeExitSL = nativeExitSL;
    }

    public void setPowerUpRewardedInterstitialVideo(String powerUpRewardedInterstitialVideo) {
        this.powerUpRewardedInterstitialVideo = powerUpRewardedInterstitialVideo;
    }

    public void setRectBanner(String rectBanner) {
        this.rectBanner = rectBanner;
    }

    public void setSkinUnlockReward(String skinUnlockReward) {
        this.skinUnlockReward = skinUnlockReward;
    }
}
