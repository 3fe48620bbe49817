/*
 * Turns a workflow transition sent by the server into one dispatch decision for a document, and
 * also builds the operation menu for a detail screen. initNextNodeProperty reads the chosen line's
 * properties and the next node's properties, then picks one outcome. It may update the passed
 * entity in place first, then posts a new instance of this class on the shared bus; that instance
 * carries an action type and a keyed data bundle. Receivers call getType and getData to tell the
 * outcomes apart and read their payloads. initOperateMenu is a separate static helper that appends
 * menu entries to a list the caller owns.
 */
package com.solraren.art.work.gongwen.action;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solraren.action.DataBundle;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.model.MenuEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.bus.BusProvider;
import com.saitron.art.R;

import java.util.ArrayList;

/**
 * Instances built with the two-argument constructor serve as the bus events: each carries one
 * outcome type and the payload for it.
 */
public class GongWenOperateAction {

    /**
     * Stays null when the no-argument constructor is used, so getType then returns null.
     */
    private GongWenOperateActionType type;
    /**
     * Stays null when the no-argument constructor is used, so getData then returns null.
     */
    private DataBundle<GongWenOperateDataKeys> bundle;

    public GongWenOperateAction() {

    }

    public GongWenOperateAction(GongWenOperateActionType type, DataBundle<GongWenOperateDataKeys> bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    /**
     * lineObj must hold "nodeid", a "line" object with "id" and a "property" array, and a "node"
     * object with "type" and a "property" array. If any of these is missing, Gson returns null and
     * the chained calls throw. Every property entry needs a "name"; an entry without "value" is
     * skipped. Every call that returns normally posts exactly one event.
     */
    public void initNextNodeProperty(JsonObject lineObj, GongWenEntity gongwen) throws Exception {
        JsonObject nexNodeObj = lineObj.getAsJsonObject("node");
        JsonObject lineObj2 = lineObj.getAsJsonObject("line");
        String nodeid = lineObj.get("nodeid").getAsString();
        JsonArray linePros = lineObj2.getAsJsonArray("property");
        JsonArray nexNodeRroperty = nexNodeObj.getAsJsonArray("property");
        String nexNodeType = nexNodeObj.get("type").getAsString();
        String nextline = lineObj2.get("id").getAsString();
        // A dealPersonId set on the line itself takes precedence; the node's dealPersonId is read
        // only when this one stays empty.
        String dealPersonId = "";
        if (lineObj2.has("dealPersonId")) {
            dealPersonId = lineObj2.get("dealPersonId").getAsString();
        }
        // Every value starts as an empty string, so a missing property and a property with an
        // empty value look the same to the isEmpty checks below.
        String needRecord = "";
        String lineType = "";
        String recordType = "";
        String plainMessageType = "";
        String isShouwen = "";
        String neifaIds = "";
        String waifaUnit = "";
        String waifaId = "";
        String passType = "";
        String IsMultipleChoice = "";
        String ToFlowName = "";
        String ToCompany = "";
        String FlowName = "";
        String operateType = "";
        JsonObject lineproperty;
        // The line properties are read before the node properties because lineType is needed in
        // the node loop's dealPersonId test. If a name appears twice, the later entry overwrites
        // the earlier one.
        for (int i = 0; i < linePros.size(); i++) {
            lineproperty = linePros.get(i).getAsJsonObject();
            if (TextUtils.equals(lineproperty.get("name").getAsString(), "l_need_record") && lineproperty.has("value")) {
                needRecord = lineproperty.get("value").getAsString();
            }
            if (TextUtils.equals(lineproperty.get("name").getAsString(), "l_line_type") && lineproperty.has("value")) {
                lineType = lineproperty.get("value").getAsString();
            }
            if (TextUtils.equals(lineproperty.get("name").getAsString(), "l_record_type") && lineproperty.has("value")) {
                recordType = lineproperty.get("value").getAsString();
            }
        }
        JsonObject nodeProperty;
        for (int i = 0; i < nexNodeRroperty.size(); i++) {
            nodeProperty = nexNodeRroperty.get(i).getAsJsonObject();
            if (TextUtils.equals(nodeProperty.get("name").getAsString(), "n_p_isshouwen") && nodeProperty.has("value")) {
                isShouwen = nodeProperty.get("value").getAsString();
            }
            if (TextUtils.equals(nodeProperty.get("name").getAsString(), "n_p_note_type") && nodeProperty.has("value")) {
                operateType = nodeProperty.get("value").getAsString();
            }
            if (TextUtils.equals(nodeProperty.get("name").getAsString(), "n_p_tel") && nodeProperty.has("value")) {
                plainMessageType = nodeProperty.get("value").getAsString();
            }
            if (TextUtils.equals(nodeProperty.get("name").getAsString(), "n_p_flowid") && nodeProperty.has("value")) {
                neifaIds = nodeProperty.get("value").getAsString();
            }
            if (TextUtils.equals(nodeProperty.get("name").getAsString(), "n_p_istoflowname") && nodeProperty.has("value")) {
                ToFlowName = nodeProperty.get("value").getAsString();
            }
            if (TextUtils.equals(nodeProperty.get("name").getAsString(), "n_p_istocompany") && nodeProperty.has("value")) {
                ToCompany = nodeProperty.get("value").getAsString();
            }
            if (TextUtils.equals(nodeProperty.get("name").getAsString(), "n_p_flowname") && nodeProperty.has("value")) {
                FlowName = nodeProperty.get("value").getAsString();
            }
            // This tests the raw lineType, before any default is applied. For example, when
            // l_line_type is "5" the node's dealPersonId is ignored, so the lineType "5" branch
            // below asks for manual selection unless the line itself named a handler.
            if ("".equals(dealPersonId) && !TextUtils.equals(lineType, "5") && TextUtils.equals(nodeProperty.get("name").getAsString(), "dealPersonId") && nodeProperty.has("value")) {
                dealPersonId = nodeProperty.get("value").getAsString();
            }
            if (TextUtils.equals(nodeProperty.get("name").getAsString(), "n_p_company") && nodeProperty.has("value")) {
                waifaUnit = nodeProperty.get("value").getAsString();
            }
            if (TextUtils.equals(nodeProperty.get("name").getAsString(), "n_p_companyid") && nodeProperty.has("value")) {
                waifaId = nodeProperty.get("value").getAsString();
            }
            if (TextUtils.equals(nodeProperty.get("name").getAsString(), "passType") && nodeProperty.has("value")) {
                passType = nodeProperty.get("value").getAsString();
            }
            if (TextUtils.equals(nodeProperty.get("name").getAsString(), "n_p_ismultiplechoice") && nodeProperty.has("value")) {
                IsMultipleChoice = nodeProperty.get("value").getAsString();
            }
        }
        // The end-node check comes first, so an end node wins over every other property. The
        // entity is given an empty next handler and actionRun "1" before it is posted with the
        // node id and line id.
        if (TextUtils.equals(nexNodeType, "end")) {
            DataBundle<GongWenOperateDataKeys> data = new DataBundle<>();
            gongwen.setNextDealPerson("");
            gongwen.setActionRun("1");
            data.put(GongWenOperateDataKeys.NEXTLINE, nextline);
            data.put(GongWenOperateDataKeys.ID, nodeid);
            data.put(GongWenOperateDataKeys.OBJECT, gongwen);
            BusProvider.getInstance().post(new GongWenOperateAction(GongWenOperateActionType.GONGWEN_PAIFA_END, data));
            return;
        }
        // This branch is taken only for the exact value "yes". It forwards the internal and
        // external distribution fields and the entity's flow id, and it leaves the entity
        // unchanged.
        if (TextUtils.equals(isShouwen, "yes")) {
            DataBundle<GongWenOperateDataKeys> udata = new DataBundle<>();
            udata.put(GongWenOperateDataKeys.ID, nodeid);
            udata.put(GongWenOperateDataKeys.NEIFAIDS, neifaIds);
            udata.put(GongWenOperateDataKeys.NEIFANAMES, FlowName);
            udata.put(GongWenOperateDataKeys.HASNEIFA, ToFlowName);
            udata.put(GongWenOperateDataKeys.HASWAIFA, ToCompany);
            udata.put(GongWenOperateDataKeys.NEXTLINE, nextline);
            udata.put(GongWenOperateDataKeys.FLOWID, gongwen.getFlow_id());
            udata.put(GongWenOperateDataKeys.WAIFANAME, waifaUnit);
            udata.put(GongWenOperateDataKeys.WAIFAID, waifaId);
            udata.put(GongWenOperateDataKeys.OBJECT, gongwen);
            BusProvider.getInstance().post(new GongWenOperateAction(GongWenOperateActionType.GONGWEN_PAIFA_WAIFA, udata));
            return;
        }
        // Defaults are filled in only after the two early exits, so the end and "yes" paths never
        // see them. Example: when needRecord, lineType and operateType are all empty they become
        // "0", "0" and "1", and the direct-dispatch branch below is taken.
        if (TextUtils.isEmpty(needRecord)) {
            needRecord = "0";
        }
        if (TextUtils.isEmpty(lineType)) {
            lineType = "0";
        }
        if (TextUtils.isEmpty(operateType)) {
            operateType = "1";
        }
        if (TextUtils.isEmpty(recordType)) {
        }
        // The "0" default reaches the entity only on the preset-handler path of the
        // direct-dispatch branch.
        if (TextUtils.isEmpty(plainMessageType)) {
            plainMessageType = "0";
        }
        // 判断行处记录是否必填
        if (TextUtils.equals(needRecord, "0") && TextUtils.equals(operateType, "1") && TextUtils.equals(lineType, "0")) {
            // 直接派发
            if (TextUtils.isEmpty(dealPersonId)) {
                // With no preset handler, the user is asked to pick one. ISSINGLECHOICE is true
                // only when n_p_ismultiplechoice equals "can".
                DataBundle<GongWenOperateDataKeys> udata = new DataBundle<>();
                udata.put(GongWenOperateDataKeys.ID, nodeid);
                udata.put(GongWenOperateDataKeys.NEXTLINE, nextline);
                udata.put(GongWenOperateDataKeys.NEXTPASSTYPE, passType);
                udata.put(GongWenOperateDataKeys.OBJECT, gongwen);
                udata.put(GongWenOperateDataKeys.ISSINGLECHOICE, TextUtils.equals(IsMultipleChoice, "can"));
                BusProvider.getInstance().post(new GongWenOperateAction(GongWenOperateActionType.SHOUDONG_SELECT_PERSON, udata));
            } else {
                // Preset handler: the entity is filled in place with default person type "0", an
                // empty disposition and an empty record id. The entity itself is posted under the
                // ID key. isShouwen here is never "yes", because that case returned earlier.
                gongwen.setActionRun("1");
                gongwen.setFdisposition("");
                gongwen.setNextDealPerson(dealPersonId);
                gongwen.setRecordid("");
                gongwen.setDefaultpersontype("0");
                gongwen.setMessageAlertType(plainMessageType);
                gongwen.setIsshouwen(isShouwen);
                gongwen.setFnextline(nextline);
                DataBundle<GongWenOperateDataKeys> data = new DataBundle<>();
                data.put(GongWenOperateDataKeys.ID, gongwen);
                BusProvider.getInstance().post(new GongWenOperateAction(GongWenOperateActionType.GONGWEN_PAIFA_DIRECT, data));
            }
        } else {
            // 需要填写行处记录
            if (TextUtils.equals(lineType, "1") || TextUtils.equals(lineType, "3") || TextUtils.equals(lineType, "4")) {
                // 自定义派发
                if (TextUtils.isEmpty(dealPersonId)) {
                    // The else branch is reached when needRecord is not "0", operateType is not
                    // "1", or lineType is not "0". Here line types 1, 3 and 4 share the same split
                    // between manual selection and a preset handler.
                    DataBundle<GongWenOperateDataKeys> udata = new DataBundle<>();
                    udata.put(GongWenOperateDataKeys.ID, nodeid);
                    udata.put(GongWenOperateDataKeys.NEXTLINE, nextline);
                    udata.put(GongWenOperateDataKeys.NEXTPASSTYPE, passType);
                    udata.put(GongWenOperateDataKeys.OBJECT, gongwen);
                    udata.put(GongWenOperateDataKeys.ISSINGLECHOICE, TextUtils.equals(IsMultipleChoice, "can"));
                    BusProvider.getInstance().post(new GongWenOperateAction(GongWenOperateActionType.SHOUDONG_SELECT_PERSON, udata));
                } else {
                    // Line types map to default person types as 1→"1", 3→"2" and 4→"4". Unlike the
                    // other direct paths, the next handler is set to empty and passType is stored
                    // as the next pass type.
                    if (TextUtils.equals(lineType, "1")) {
                        gongwen.setDefaultpersontype("1");
                    } else if (TextUtils.equals(lineType, "3")) {
                        gongwen.setDefaultpersontype("2");
                    } else if (TextUtils.equals(lineType, "4")) {
                        gongwen.setDefaultpersontype("4");
                    }
                    gongwen.setActionRun("1");
                    gongwen.setNextDealPerson("");
                    gongwen.setFnextline(nextline);
                    gongwen.setNextpasstype(passType);
                    DataBundle<GongWenOperateDataKeys> data = new DataBundle<>();
                    data.put(GongWenOperateDataKeys.ID, gongwen);
                    BusProvider.getInstance().post(new GongWenOperateAction(GongWenOperateActionType.GONGWEN_PAIFA_DIRECT, data));
                }
            } else if (TextUtils.equals(lineType, "5")) {
                // Line type 5 uses the same split between manual selection and a preset handler.
                // The preset path fixes the default person type at "5" and the message alert at
                // "0", so n_p_tel has no effect here.
                if (TextUtils.isEmpty(dealPersonId)) {
                    DataBundle<GongWenOperateDataKeys> udata = new DataBundle<>();
                    udata.put(GongWenOperateDataKeys.ID, nodeid);
                    udata.put(GongWenOperateDataKeys.NEXTLINE, nextline);
                    udata.put(GongWenOperateDataKeys.NEXTPASSTYPE, passType);
                    udata.put(GongWenOperateDataKeys.OBJECT, gongwen);
                    udata.put(GongWenOperateDataKeys.ISSINGLECHOICE, TextUtils.equals(IsMultipleChoice, "can"));
                    BusProvider.getInstance().post(new GongWenOperateAction(GongWenOperateActionType.SHOUDONG_SELECT_PERSON, udata));
                } else {
                    gongwen.setActionRun("1");
                    gongwen.setFdisposition("");
                    gongwen.setNextDealPerson(dealPersonId);
                    gongwen.setDefaultpersontype("5");
                    gongwen.setRecordid("");
                    gongwen.setMessageAlertType("0");
                    gongwen.setIsshouwen(isShouwen);
                    gongwen.setFnextline(nextline);
                    DataBundle<GongWenOperateDataKeys> data = new DataBundle<>();
                    data.put(GongWenOperateDataKeys.ID, gongwen);
                    BusProvider.getInstance().post(new GongWenOperateAction(GongWenOperateActionType.GONGWEN_PAIFA_DIRECT, data));
                }

            } else {
                // 手动派发
                DataBundle<GongWenOperateDataKeys> udata = new DataBundle<>();
                // This is reached for any other line type. dealPersonId is ignored here.
                udata.put(GongWenOperateDataKeys.ID, nodeid);
                // Example: needRecord "1" with lineType "0" lands here, as does operateType "2"
                // with lineType "0", because "0" is none of 1, 3, 4 or 5.
                udata.put(GongWenOperateDataKeys.NEXTLINE, nextline);
                udata.put(GongWenOperateDataKeys.NEXTPASSTYPE, passType);
                udata.put(GongWenOperateDataKeys.OBJECT, gongwen);
                udata.put(GongWenOperateDataKeys.ISSINGLECHOICE, TextUtils.equals(IsMultipleChoice, "can"));
                BusProvider.getInstance().post(new GongWenOperateAction(GongWenOperateActionType.SHOUDONG_SELECT_PERSON, udata));
            }
        }
    }

    /**
     * @param ownertype   业务类型
     */
    public static void initOperateMenu(Context context, GongWenEntity entity, ArrayList<MenuEntity> operateList, String ownertype) {
        // All five entries are built on every call, but only some are appended, depending on
        // ownertype. Any other ownertype leaves the list unchanged. The list is appended to and
        // never cleared, so calling this twice with the same list duplicates entries. The icon
        // field is given R.id view ids.
        MenuEntity bohuiEntity = new MenuEntity();
        bohuiEntity.setIcon(R.id.tv_gongwen_detail_bohui);
        bohuiEntity.setName(context.getString(R.string.text_bohui));

        MenuEntity guaqiEntity = new MenuEntity();
        guaqiEntity.setIcon(R.id.tv_gongwen_detail_guaqi);
        guaqiEntity.setName(context.getString(R.string.text_guaqi));
        MenuEntity quxiaoguaqiEntity = new MenuEntity();
        quxiaoguaqiEntity.setIcon(R.id.tv_gongwen_detail_quxiao_guaqi);
        quxiaoguaqiEntity.setName(context.getString(R.string.text_quxiao_guaqi));

        MenuEntity testOperate = new MenuEntity();
        testOperate.setIcon(R.id.tv_gongwen_detail_pishibeizhu);
        testOperate.setName(context.getString(R.string.title_dialog_pishi_beizhu));

        MenuEntity uploadfujian = new MenuEntity();
        uploadfujian.setIcon(R.id.tv_gongwen_detail_uploadfujian);
        uploadfujian.setName(context.getString(R.string.text_uploadfujian));
        // The ownertype checks below cannot match "shixiang", so this type gets only the return
        // entry.
        if (TextUtils.equals(ownertype, "shixiang")) {
            operateList.add(bohuiEntity);  //退回
        }

        // 判断需不需要加,挂起,取消挂起
        if (TextUtils.equals(ownertype, "gongwen")) {
            //职位类型 1 主管(领导)
            String isleader = SpUtil.getinstance(context).getString("ISLEADER", "");
            // A missing ISLEADER preference reads as "", which takes the non-leader path. For a
            // leader, approval_by 8 yields only the cancel-suspend entry; any other value yields
            // four entries, including suspend. A non-leader gets three entries and never the
            // suspend entry.
            if (TextUtils.equals(isleader, "1")) {
                if (entity.getApproval_by() == 8) {
                    operateList.add(quxiaoguaqiEntity);
                } else {
                    operateList.add(bohuiEntity);
                    operateList.add(guaqiEntity);
                    operateList.add(testOperate);
                    operateList.add(uploadfujian);
                }
            } else {
                operateList.add(bohuiEntity);
                operateList.add(testOperate);
                operateList.add(uploadfujian);
            }
        } else if (TextUtils.equals(ownertype, "meeting")) {
            operateList.add(bohuiEntity);  //退回

        }
    }

    /**
     * Each type posted by initNextNodeProperty fills its own set of keys. DIRECT puts the entity
     * under ID; END and SHOUDONG_SELECT_PERSON put the node id under ID and the entity under
     * OBJECT; WAIFA adds the distribution keys.
     */
    public enum GongWenOperateActionType {
        // 公文派发
        GONGWEN_PAIFA_DIRECT,
        GONGWEN_PAIFA_WAIFA,
        // 手动派发 选择处理人
        SHOUDONG_SELECT_PERSON,
        // 流程结束
        GONGWEN_PAIFA_END,
        // 派发子流程
        GONGWEN_ZILIUCHENG_PERSONTREE
    }

    /**
     * The keys are shared by all action types, so a receiver must know which keys its action type
     * fills. Reading any other key returns whatever the bundle gives for an absent key.
     */
    public enum GongWenOperateDataKeys {
        ID, NEXTLINE, NEXTPASSTYPE, ISSINGLECHOICE, NEIFAIDS, NEIFANAMES, HASNEIFA, HASWAIFA, FLOWID, WAIFANAME, WAIFAID, OBJECT;
    }

    public GongWenOperateActionType getType() {
        return type;
    }


    public DataBundle<GongWenOperateDataKeys> getData() {
        return bundle;
    }

}
