package com.solraren.art.commonmodule.model;

/**
 * Holds a flat set of system settings, each stored as a String, including values that look like
 * switches, sizes and server addresses. Nothing is parsed, validated or defaulted: each getter
 * returns its field exactly as last set, and a field never set reads as null. Each field has one
 * plain getter and setter that touch no other field, so the object enforces no rules between
 * values. The fields are plain and unsynchronized, so an instance shared across threads needs
 * outside coordination.
 */
public class SystemConfig extends BaseEntity {

    /**

    * applogo
    */
    private String app_index_logo;
    private String chaosong;
    private String contentVersion;
    /**
     * UserEntity has its own field of this name; the two are independent, so code that reads one
     * will not see values set on the other.
     */
    private String dutiesContentDisplayOrder;
    private String dutiesToInspection;
    private String dutiesToNewFlow;
    private String emailSelectPerson;
    /**
     * 文件服务器
     */
    private String file_server;
    private String gongwen_langdu;
    private String gongwen_qianshou_liucheng;
    /**
     * Like every *_show field here, this is a String rather than a boolean, so the caller decides
     * which text counts as on; a missing value arrives as null, not false.
     */
    private String gongwen_show;
    private String gongwen_yuyin;
    private String gongwen_zhijieqianshou;
    private String gongzuorizhi_show;
    private String huiyitongzhi_show;
    private String index_logo;
    /**
     * 主标题
     */
    private String index_title;
    private String inspection_show;
    /**
     * Held as text with no unit; callers must parse it and handle null or non-numeric values
     * themselves.
     */
    private String maxUploadSize;
    /**
     * 内部邮件
     */
    private String neibuyoujian_show;
    /**
     * 设置是否只有创建者可以归档 false/true
     */
    private String onlyCreaterCanPigeonhole;
    /**
     * Stored independently of onlyCreaterCanPigeonhole; neither value is checked against the
     * other.
     */
    private String pigeonholeSwitch;
    private String preview;
    /**
     * Distinct from previewfile_server on the next line; each has its own accessors, and the two
     * names differ only by the word file.
     */
    private String preview_server;
    private String previewfile_server;
    private String richengjihua_show;
    private String riqingrijie_show;
    private String shenpishixiang_show;
    private String showPhone;
    private String showtelPhone;
    private String shujutongji_show;
    private String system_background_img;
    private String system_logo;
    /**
     * Separate from index_title; the class never copies one into the other.
     */
    private String system_title;
    private String technical_support;
    private String tongyongshenpi_show;
    private String tongzhigonggao_show;
    /**
     * 网络云盘
     */
    private String wangluoyunpan_show;
    private String worklogoAging;

    /**
     * Declared apart from the other fields but handled the same way: null until setApp_h5_url is
     * called.
     */
    private String app_h5_url;

    /**
     * Accessors keep the underscore from the field name, so JavaBeans introspection reports this
     * property as gongwen_show.
     */
    public String getGongwen_show() {
        return gongwen_show;
    }

    /**
     * Setters accept any string, including null and empty, with no check.
     */
    public void setGongwen_show(String gongwen_show) {
        this.gongwen_show = gongwen_show;
    }

    public String getPreview_server() {
        return preview_server;
    }

    public void setPreview_server(String preview_server) {
        this.preview_server = preview_server;
    }

    public String getInspection_show() {
        return inspection_show;
    }

    public void setInspection_show(String inspection_show) {
        this.inspection_show = inspection_show;
    }

    public String getDjauth_server() {
        return djauth_server;
    }

    public void setDjauth_server(String djauth_server) {
        this.djauth_server = djauth_server;
    }

    /**
     * Declared after its accessors, which Java allows; with no initializer it starts null like the
     * rest.
     */
    private String djauth_server;

    public String getHuiyitongzhi_show() {
        return huiyitongzhi_show;
    }

    public void setHuiyitongzhi_show(String huiyitongzhi_show) {
        this.huiyitongzhi_show = huiyitongzhi_show;
    }

    public String getGongwen_zhijieqianshou() {
        return gongwen_zhijieqianshou;
    }

    public void setGongwen_zhijieqianshou(String gongwen_zhijieqianshou) {
        this.gongwen_zhijieqianshou = gongwen_zhijieqianshou;
    }

    public String getGongwen_yuyin() {
        return gongwen_yuyin;
    }

    public void setGongwen_yuyin(String gongwen_yuyin) {
        this.gongwen_yuyin = gongwen_yuyin;
    }

    public String getGongwen_qianshou_liucheng() {
        return gongwen_qianshou_liucheng;
    }

    public void setGongwen_qianshou_liucheng(String gongwen_qianshou_liucheng) {
        this.gongwen_qianshou_liucheng = gongwen_qianshou_liucheng;
    }

    public String getShenpishixiang_show() {
        return shenpishixiang_show;
    }

    public void setShenpishixiang_show(String shenpishixiang_show) {
        this.shenpishixiang_show = shenpishixiang_show;
    }

    /**
     * preview and preview_server are separate values; this getter returns only the former.
     */
    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getPreviewfile_server() {
        return previewfile_server;
    }

    public void setPreviewfile_server(String previewfile_server) {
        this.previewfile_server = previewfile_server;
    }

    public String getNeibuyoujian_show() {
        return neibuyoujian_show;
    }

    public void setNeibuyoujian_show(String neibuyoujian_show) {
        this.neibuyoujian_show = neibuyoujian_show;
    }

    public String getTongzhigonggao_show() {
        return tongzhigonggao_show;
    }

    public void setTongzhigonggao_show(String tongzhigonggao_show) {
        this.tongzhigonggao_show = tongzhigonggao_show;
    }

    public String getShujutongji_show() {
        return shujutongji_show;
    }

    public void setShujutongji_show(String shujutongji_show) {
        this.shujutongji_show = shujutongji_show;
    }

    public String getRichengjihua_show() {
        return richengjihua_show;
    }

    public void setRichengjihua_show(String richengjihua_show) {
        this.richengjihua_show = richengjihua_show;
    }

    public String getGongzuorizhi_show() {
        return gongzuorizhi_show;
    }

    public void setGongzuorizhi_show(String gongzuorizhi_show) {
        this.gongzuorizhi_show = gongzuorizhi_show;
    }

    public String getDutiesToInspection() {
        return dutiesToInspection;
    }

    public void setDutiesToInspection(String dutiesToInspection) {
        this.dutiesToInspection = dutiesToInspection;
    }

    public String getWangluoyunpan_show() {
        return wangluoyunpan_show;
    }

    public void setWangluoyunpan_show(String wangluoyunpan_show) {
        this.wangluoyunpan_show = wangluoyunpan_show;
    }

    public String getTongyongshenpi_show() {
        return tongyongshenpi_show;
    }

    public void setTongyongshenpi_show(String tongyongshenpi_show) {
        this.tongyongshenpi_show = tongyongshenpi_show;
    }

    public String getRiqingrijie_show() {
        return riqingrijie_show;
    }

    public void setRiqingrijie_show(String riqingrijie_show) {
        this.riqingrijie_show = riqingrijie_show;
    }

    /**
     * Accessor order does not follow field order, so find a field's getter by name rather than by
     * position.
     */
    public String getChaosong() {
        return chaosong;
    }

    public void setChaosong(String chaosong) {
        this.chaosong = chaosong;
    }

    /**
     * showtelPhone and showPhone are two independent strings; setting one leaves the other
     * unchanged.
     */
    public String getShowtelPhone() {
        return showtelPhone;
    }

    public void setShowtelPhone(String showtelPhone) {
        this.showtelPhone = showtelPhone;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public void setShowPhone(String showPhone) {
        this.showPhone = showPhone;
    }

    public String getGongwen_langdu() {
        return gongwen_langdu;
    }

    public void setGongwen_langdu(String gongwen_langdu) {
        this.gongwen_langdu = gongwen_langdu;
    }

    public String getEmailSelectPerson() {
        return emailSelectPerson;
    }

    public void setEmailSelectPerson(String emailSelectPerson) {
        this.emailSelectPerson = emailSelectPerson;
    }

    public String getApp_index_logo() {
        return app_index_logo;
    }

    public void setApp_index_logo(String app_index_logo) {
        this.app_index_logo = app_index_logo;
    }

    /**
     * Returned as stored text; any comparison of versions must be done by the caller.
     */
    public String getContentVersion() {
        return contentVersion;
    }

    public void setContentVersion(String contentVersion) {
        this.contentVersion = contentVersion;
    }

    /**
     * The raw string is handed back with no parsing into an ordering.
     */
    public String getDutiesContentDisplayOrder() {
        return dutiesContentDisplayOrder;
    }

    public void setDutiesContentDisplayOrder(String dutiesContentDisplayOrder) {
        this.dutiesContentDisplayOrder = dutiesContentDisplayOrder;
    }

    public String getDutiesToNewFlow() {
        return dutiesToNewFlow;
    }

    public void setDutiesToNewFlow(String dutiesToNewFlow) {
        this.dutiesToNewFlow = dutiesToNewFlow;
    }

    /**
     * Returns the text as stored, so a caller comparing it against true must also handle null and
     * other spellings.
     */
    public String getOnlyCreaterCanPigeonhole() {
        return onlyCreaterCanPigeonhole;
    }

    public void setOnlyCreaterCanPigeonhole(String onlyCreaterCanPigeonhole) {
        this.onlyCreaterCanPigeonhole = onlyCreaterCanPigeonhole;
    }

    /**
     * Server addresses such as this one are returned without trimming or joining of any kind.
     */
    public String getFile_server() {
        return file_server;
    }

    public void setFile_server(String file_server) {
        this.file_server = file_server;
    }

    public String getIndex_logo() {
        return index_logo;
    }

    public void setIndex_logo(String index_logo) {
        this.index_logo = index_logo;
    }

    public String getIndex_title() {
        return index_title;
    }

    public void setIndex_title(String index_title) {
        this.index_title = index_title;
    }

    public String getMaxUploadSize() {
        return maxUploadSize;
    }

    public void setMaxUploadSize(String maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }

    public String getPigeonholeSwitch() {
        return pigeonholeSwitch;
    }

    public void setPigeonholeSwitch(String pigeonholeSwitch) {
        this.pigeonholeSwitch = pigeonholeSwitch;
    }

    public String getSystem_background_img() {
        return system_background_img;
    }

    public void setSystem_background_img(String system_background_img) {
        this.system_background_img = system_background_img;
    }

    public String getSystem_logo() {
        return system_logo;
    }

    public void setSystem_logo(String system_logo) {
        this.system_logo = system_logo;
    }

    public String getSystem_title() {
        return system_title;
    }

    public void setSystem_title(String system_title) {
        this.system_title = system_title;
    }

    public String getTechnical_support() {
        return technical_support;
    }

    public void setTechnical_support(String technical_support) {
        this.technical_support = technical_support;
    }

    /**
     * Like every other field, worklogoAging is plain text with no default.
     */
    public String getWorklogoAging() {
        return worklogoAging;
    }

    public void setWorklogoAging(String worklogoAging) {
        this.worklogoAging = worklogoAging;
    }

    public String getApp_h5_url() {
        return app_h5_url;
    }

    /**
     * This last accessor pair follows the same store-as-given rule as every other setter here.
     */
    public void setApp_h5_url(String app_h5_url) {
        this.app_h5_url = app_h5_url;
    }
}
