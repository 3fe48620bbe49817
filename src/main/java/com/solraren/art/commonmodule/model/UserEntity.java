package com.solraren.art.commonmodule.model;

/**
 * Holds one user's account, identity, lock and password settings, plus a reference to a
 * SystemConfig. Each field is read and written through a plain getter and setter with no checks,
 * conversion or defaults beyond Java's own, so ints read 0, the boolean reads false and references
 * read null until set. The nested SystemConfig is kept by reference, which links this object to
 * the settings instance it was given.
 */
public class UserEntity extends BaseEntity {

    private String account;
    private String apkFileId;
    /**
     * Kept as text; this class defines no values for the update type.
     */
    private String apkUpdateType;
    private String versionDesc;
    private int dept;
    /**
     * Being a boolean, its getter follows the isX pattern, unlike isLeader and isLocked below,
     * which are a String and an int with getIsX accessors.
     */
    private boolean dingtalkFlg;
    /**
     * Separate from SystemConfig's field of the same name; setting one never updates the other.
     */
    private String dutiesContentDisplayOrder;

    private String enterName;
    private int enterid;
    private String facePath;
    /**
     * An int that reads 0 until set; no range is enforced.
     */
    private int fontsSize;
    private int hasLeader;
    /**
     * Numeric id, independent of the String userid further down; neither is derived from the
     * other.
     */
    private int id;
    private String identifyingCode;
    /**
     * Stored as an int with no port-range check.
     */
    private int im_server_port;
    private int inspection;
    /**
     * A String, although hasLeader above is an int, so the two use different representations.
     */
    private String isLeader;
    private int isLocked;
    private String  laiwendengji;
    private String leaderDuties;
    private String log;
    private String mobile;
    private String name;
    private int order;
    /**
     * password and passwordczt are separate strings, each with its own accessors; the class never
     * relates them.
     */
    private String password;
    private String passwordczt;
    /**
     * pinyin and pinyinsuoxie are stored independently of name; setName does not update them.
     */
    private String pinyin;
    private String pinyinsuoxie;

    /**
     * pushType, pwdEnable and pwdType are ints whose meanings are not fixed in this class; each
     * reads 0 until set.
     */
    private int pushType;
    private int pwdEnable;
    private int  pwdType;
    private String pwdValue;
    private int state;
    /**
     * The setter stores the given object itself, so later changes made through either reference
     * are seen by both; null is accepted.
     */
    private SystemConfig systemConfig;
    private String userid;
    private String yiqianlaiwen;

    /**
     * Declared apart from the other fields; its accessors sit between those for im_server_port and
     * inspection.
     */
    private String signset;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getApkFileId() {
        return apkFileId;
    }

    public void setApkFileId(String apkFileId) {
        this.apkFileId = apkFileId;
    }

    public String getApkUpdateType() {
        return apkUpdateType;
    }

    public void setApkUpdateType(String apkUpdateType) {
        this.apkUpdateType = apkUpdateType;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public int getDept() {
        return dept;
    }

    public void setDept(int dept) {
        this.dept = dept;
    }

    public boolean isDingtalkFlg() {
        return dingtalkFlg;
    }

    public void setDingtalkFlg(boolean dingtalkFlg) {
        this.dingtalkFlg = dingtalkFlg;
    }

    public String getDutiesContentDisplayOrder() {
        return dutiesContentDisplayOrder;
    }

    public void setDutiesContentDisplayOrder(String dutiesContentDisplayOrder) {
        this.dutiesContentDisplayOrder = dutiesContentDisplayOrder;
    }

    public String getEnterName() {
        return enterName;
    }

    public void setEnterName(String enterName) {
        this.enterName = enterName;
    }

    public int getEnterid() {
        return enterid;
    }

    public void setEnterid(int enterid) {
        this.enterid = enterid;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public int getFontsSize() {
        return fontsSize;
    }

    public void setFontsSize(int fontsSize) {
        this.fontsSize = fontsSize;
    }

    public int getHasLeader() {
        return hasLeader;
    }

    public void setHasLeader(int hasLeader) {
        this.hasLeader = hasLeader;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }

    public int getIm_server_port() {
        return im_server_port;
    }

    public void setIm_server_port(int im_server_port) {
        this.im_server_port = im_server_port;
    }

    public String getSignset() {
        return signset;
    }

    public void setSignset(String signset) {
        this.signset = signset;
    }

    public int getInspection() {
        return inspection;
    }

    public void setInspection(int inspection) {
        this.inspection = inspection;
    }

    public String getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(String isLeader) {
        this.isLeader = isLeader;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public String getLaiwendengji() {
        return laiwendengji;
    }

    public void setLaiwendengji(String laiwendengji) {
        this.laiwendengji = laiwendengji;
    }

    public String getLeaderDuties() {
        return leaderDuties;
    }

    public void setLeaderDuties(String leaderDuties) {
        this.leaderDuties = leaderDuties;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A plain int; no relation to list position is enforced here.
     */
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Keeps the string as passed, with no hashing or trimming.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordczt() {
        return passwordczt;
    }

    public void setPasswordczt(String passwordczt) {
        this.passwordczt = passwordczt;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinsuoxie() {
        return pinyinsuoxie;
    }

    public void setPinyinsuoxie(String pinyinsuoxie) {
        this.pinyinsuoxie = pinyinsuoxie;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getPwdEnable() {
        return pwdEnable;
    }

    public void setPwdEnable(int pwdEnable) {
        this.pwdEnable = pwdEnable;
    }

    public int getPwdType() {
        return pwdType;
    }

    public void setPwdType(int pwdType) {
        this.pwdType = pwdType;
    }

    public String getPwdValue() {
        return pwdValue;
    }

    public void setPwdValue(String pwdValue) {
        this.pwdValue = pwdValue;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the stored reference, not a copy, and null when none was set.
     */
    public SystemConfig getSystemConfig() {
        return systemConfig;
    }

    public void setSystemConfig(SystemConfig systemConfig) {
        this.systemConfig = systemConfig;
    }

    /**
     * This String id is independent of getId.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getYiqianlaiwen() {
        return yiqianlaiwen;
    }

    /**
     * Like every other setter here, this one stores the value as given.
     */
    public void setYiqianlaiwen(String yiqianlaiwen) {
        this.yiqianlaiwen = yiqianlaiwen;
    }
}
