/*
 * Implements the stock-group data access on top of the SelectStockDbHelper singleton, using
 * ConvertStockHelper to convert between the quotation models (MGroupModel, MStocksModel,
 * MOptionalModel) and the database records (MSelectGroup, MSelectStock, MSelectRelationship). The
 * data has three kinds of record: groups, stocks, and relationship rows that link a stock code to
 * a group id under an owner id. Almost every read and write is scoped by the id from getUserid,
 * which becomes an empty string when no quotation service is available; the device-id methods use
 * getDeviceId instead. Relationship rows carry a sys_time that sorting, pinning, adding and moving
 * set or keep. Exactly one group is meant to carry group_select 1, which setSelectGroup moves and
 * addGroups carries over by group name.
 */
package com.sina.lcs.quotation.dbhelper;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.db.SelectStockDbHelper;
import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.optional.net.ConvertStockHelper;
import com.sina.lcs.quotation.util.QuotationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields: each call fetches SelectStockDbHelper.getInstance() and the current owner id
 * afresh, so a change of login takes effect on the next call.
 */
public class StocksGroupDaoImpl implements IStocksGroupDao {


    @Override
    public List<MStocksModel> getStockListByGroupId(String groupId) {
        // Both the relationship lookup and the stock records are scoped to the current user id.
        List<MSelectStock> list = SelectStockDbHelper.getInstance().getStocksByGid(groupId, getUserid());

        return ConvertStockHelper.toStockModels(list);
    }

    @Override
    public List<MStocksModel> getStockListByDeviceId() {
        List<MSelectStock> list = SelectStockDbHelper.getInstance().getStocksByDeviceId(getDeviceId());

        // Relationships are read under the device id as owner, the same key used for the stock
        // query above.
        List<MSelectRelationship> relationships = SelectStockDbHelper.getInstance().getMSelectRelationshipsByUid(getDeviceId());
        List<MSelectStock> resStock = new ArrayList<>();
        if(relationships != null && relationships.size() > 0 && list != null){
            // Membership is a substring test on the joined codes: relationships sh600000 and
            // sz000001 give "sh600000,sz000001,", and a stock is kept if its code appears anywhere
            // in that text. With no relationships, or a null stock list, the result is built from
            // an empty list.
            StringBuffer codes = new StringBuffer();
            for(MSelectRelationship relationship : relationships){
                codes.append(relationship.stock_code).append(",");
            }
            for(MSelectStock stock : list){
                if(codes.toString().contains(stock.stock_code)){
                    resStock.add(stock);
                }
            }
        }
        return ConvertStockHelper.toStockModels(resStock);
    }

    public void deleteStocksByCodes(String gid, String... codes) {
        // Removes only the link between each code and the group; a null or empty codes array does
        // nothing.
        if (codes != null && codes.length > 0) {
            for (String code : codes) {
                SelectStockDbHelper.getInstance().deleteRelationship(code, gid, getUserid());
            }
        }
    }

    @Override
    public void deleteStocks(String groupId) {
        // This two-argument delete is keyed by group and user only and touches relationships, not
        // stock records.
        SelectStockDbHelper.getInstance().deleteRelationship(groupId, getUserid());
    }

    @Override
    public void deleteStocksByGroupId(String groupId) {
        deleteStocks(groupId);
    }

    @Override
    public void deleteStocksByDeviceId(List<MStocksModel> model) {
        // Each symbol's links are cleared under the device id first, and then the stock records
        // are deleted in one batch. That batch call sits outside the guard, so it runs whatever
        // the list holds.
        if (model != null && !model.isEmpty()) {
            for (MStocksModel mStocksModel : model) {
                SelectStockDbHelper.getInstance().deleteByCode(mStocksModel.symbol, getDeviceId());
            }
        }
        SelectStockDbHelper.getInstance().deleteStocks(ConvertStockHelper.toSelectStocksFromMStocksModel(model, getDeviceId()));
    }

    @Override
    public void deleteStocksByUserId(List<MStocksModel> model) {
        // Same two steps as deleteStocksByDeviceId, but keyed by the logged-in user id.
        if (model != null && !model.isEmpty()) {
            for (MStocksModel mStocksModel : model) {
                SelectStockDbHelper.getInstance().deleteByCode(mStocksModel.symbol, getUserid());
            }
        }
        SelectStockDbHelper.getInstance().deleteStocks(ConvertStockHelper.toSelectStocksFromMStocksModel(model, getUserid()));
    }

    @Override
    public void deleteStockByAllGroup(String code) {
        SelectStockDbHelper.getInstance().deleteByCode(code,getUserid());
    }


    @Override
    public List<MGroupModel> getStockGroupList(String userid) {
        // Groups are read for the id from getUserid(), not for the userid argument.
        return ConvertStockHelper.toMGroupModels(SelectStockDbHelper.getInstance().getGroupByUid(getUserid()));
    }


    @Override
    public void updateStockSortByCode(String gid, String... codes) {
        // Position i adds i milliseconds, so the stored order follows the argument order even
        // within one clock tick. For example, codes A, B, C at clock T get T, T+1 and T+2.
        for (int i = 0; i < codes.length; i++) {
            MSelectRelationship relationship = new MSelectRelationship();
            relationship.gid = gid;
            relationship.stock_code = codes[i];
            relationship.u_id = getUserid();
            relationship.sys_time = System.currentTimeMillis() + i;
            SelectStockDbHelper.getInstance().update(relationship);
        }
    }


    @Override
    public void updataStockGroup(List<MGroupModel> list) {
        // Groups are written one at a time, each tagged with the current user id during
        // conversion.
        if (list != null && list.size() > 0) {
            for (MGroupModel model : list) {
                SelectStockDbHelper.getInstance().update(ConvertStockHelper.toMSelectGroup(model, getUserid()));
            }
        }
    }

    @Override
    public void updataStockGroup(String code, String... groupid) {

        // Existing links for the code are cleared before the new ones are added, which turns this
        // into a move. For example, ("sh600000", "1", "", "3") ends up linked only to groups 1 and
        // 3.
        SelectStockDbHelper.getInstance().deleteByCode(code, getUserid());

        if (groupid != null && groupid.length > 0) {
            for (String gid : groupid) {
                if (!TextUtils.isEmpty(gid)) {
                    MSelectRelationship mr = new MSelectRelationship();
                    mr.gid = gid;
                    mr.stock_code = code;
                    mr.u_id = getUserid();
                    // All links created in one call share roughly the same timestamp; no per-group
                    // offset is added.
                    mr.sys_time = System.currentTimeMillis();
                    SelectStockDbHelper.getInstance().addRelationship(mr);
                }
            }
        }

    }

    @Override
    public void updateStock(List<MOptionalModel> list) {
        List<MSelectStock> selectStocks = ConvertStockHelper.toSelectStocks(list);
        // Nothing is written when the conversion yields null or an empty list.
        if (selectStocks != null && selectStocks.size() > 0) {
            SelectStockDbHelper.getInstance().update(selectStocks);
        }
    }


    @Override
    public void updateStock(MOptionalModel model) {
        if (model == null) {
            return;
        }
        MSelectStock mSelectStock = ConvertStockHelper.toMSelectStock(model);
        if (mSelectStock != null) {
            // The owner is set after conversion, so the record is stored under the current user.
            mSelectStock.u_id = getUserid();
            SelectStockDbHelper.getInstance().update(mSelectStock);
        }
    }

    public void updateBrowseStock(MSelectStock model) {
        if (model != null) {
            // Only the browse time is written, keyed by stock code and user.
            SelectStockDbHelper.getInstance().update(model.stock_code, getUserid(), model.stockBrowseTime);
        }
    }

    @Override
    public void addGroups(List<MGroupModel> list) {
        if (list != null && list.size() > 0) {

            // The current selection is read before any old group is deleted; reading it afterwards
            // would lose it.
            MGroupModel isSelect = isSelectGroup();

            if (isSelect == null) {
                for (MGroupModel model : list) {

                    boolean select = false;

                    // On a first save with nothing selected, the group named "我的自选" becomes
                    // selected and every other group does not.
                    if ("我的自选".equals(model.group_name)) {
                        select = true;
                    }

                    model.isselect = select;

                    saveGroup(model);

                }
            } else {
                // 已有选中组时先清除本地旧分组，再按组名保留选中状态
                List<MGroupModel> old = getStockGroupList(getUserid());
                if (old != null && !old.isEmpty()) {
                    for (MGroupModel model : old) {
                        // Every stored group of this user is removed, so the list passed in fully
                        // replaces the local groups.
                        SelectStockDbHelper.getInstance().deleteGroup(ConvertStockHelper.toMSelectGroup(model, getUserid()));
                    }
                }

                for (MGroupModel model : list) {

                    boolean select = false;

                    // Selection carries over by name. If no incoming group has the old selected
                    // name, no group ends up selected.
                    if (TextUtils.equals(isSelect.group_name, model.group_name)) {
                        select = true;
                    }

                    model.isselect = select;

                    saveGroup(model);
                }
            }

        }
    }

    private void saveGroup(MGroupModel model) {
        MSelectGroup mSelectGroup = ConvertStockHelper.toMSelectGroup(model, getUserid());
        // A group whose conversion returns null is skipped without error.
        if (mSelectGroup != null) {
            SelectStockDbHelper.getInstance().addGroup(mSelectGroup);
        }
    }

    @Override
    public void addStocks(MGroupStocksModel groupStocsModel, List<MStocksModel> resourceList) {
        if (groupStocsModel != null && groupStocsModel.list != null && groupStocsModel.list.size() > 0) {

            // Both conversions below read from the same copy of the server list, and stock records
            // are written before the relationships that refer to them.
            ArrayList tempList = new ArrayList<>(groupStocsModel.list);

            List<MSelectStock> selectStocks = ConvertStockHelper.toSelectStocksFromModeType(tempList, getUserid(), resourceList);
            if (selectStocks != null) {
                SelectStockDbHelper.getInstance().addStocks(selectStocks);
            }
            // Every converted relationship is attached to groupStocsModel.group_id under the
            // current user.
            List<MSelectRelationship> relationships = ConvertStockHelper.toRelationshipFromModeType(tempList, groupStocsModel.group_id, getUserid());
            if (relationships != null) {
                SelectStockDbHelper.getInstance().addRelationships(relationships);
            }
        }
    }

    @Override
    public MGroupModel getGroupById(String gid) {

        MSelectGroup selectGroup = SelectStockDbHelper.getInstance().getGroup(gid, getUserid());

        if (selectGroup == null) {
            return null;
        }

        return ConvertStockHelper.toMGroupModel(selectGroup);
    }

    @Override
    public MGroupModel isSelectGroup() {

        // The selected group is looked up through getDefaultSelectGroupByUid; the result is null
        // when none is found.
        MSelectGroup mSelectGroup = SelectStockDbHelper.getInstance().getDefaultSelectGroupByUid(getUserid());

        if (mSelectGroup != null) {
            return ConvertStockHelper.toMGroupModel(mSelectGroup);
        }

        return null;
    }

    @Override
    public void setSelectGroup(String gid) {

        MSelectGroup mSelectGroup = SelectStockDbHelper.getInstance().getDefaultSelectGroupByUid(getUserid());

        // The old selection is cleared before the new one is set. If gid matches no group, the
        // user is left with no selected group.
        if (mSelectGroup != null) {
            mSelectGroup.group_select = 0L;
            SelectStockDbHelper.getInstance().update(mSelectGroup);
        }

        MSelectGroup newSelectGroup = SelectStockDbHelper.getInstance().getGroup(gid, getUserid());

        if (newSelectGroup != null) {
            newSelectGroup.group_select = 1L;
            SelectStockDbHelper.getInstance().update(newSelectGroup);
        }
    }


    @Override
    public MGroupModel getDefaultGroup() {

        // When several groups share this name, the first match returned is used.
        List<MSelectGroup> mSelectGroups = SelectStockDbHelper.getInstance().getGroupByName("我的自选", getUserid());

        if (mSelectGroups != null && mSelectGroups.size() > 0) {
            return ConvertStockHelper.toMGroupModel(mSelectGroups.get(0));
        }

        return null;
    }

    @Override
    public List<MGroupModel> getGroupsByStockCode(String code, String groupId) {
        // This lookup passes only the code and group id, with no user id.
        return ConvertStockHelper.toMGroupModels(SelectStockDbHelper.getInstance().getGroupByCode(code, groupId));
    }

    @Override
    public boolean isHasInStocks(String symbol) {
        return isHasInStocksForSymbol(symbol);
    }


    public boolean isHasInStocksForSymbol(String symbol) {
        // A stock record counts as present regardless of whether it is linked to any group.
        return SelectStockDbHelper.getInstance().getSelectStockBySymbol(symbol, getUserid()) != null;
    }



    public boolean isHasInStocksGroup(String code, String gropId) {

        List<MSelectRelationship> list = SelectStockDbHelper.getInstance().getMSelectRelationships(code, gropId, getUserid());

        // A null or empty result counts as absent.
        if (list == null || list.isEmpty()) {
            return false;
        }

        return true;
    }

    @Override
    public void addGroup(MGroupModel model) {
        saveGroup(model);
    }

    @Override
    public void addStock(MStocksModel model, String groupId) {

        // The stock record is created only when this user does not already have the symbol. The
        // relationship is added in either case.
        if (!isHasInStocks(model.symbol)) {
            MSelectStock selectStock = ConvertStockHelper.toMSelectStockFromMStocksModel(model, getUserid());
            SelectStockDbHelper.getInstance().addStock(selectStock);
        }

        MSelectRelationship selectRelationship = new MSelectRelationship();
        selectRelationship.gid = groupId;
        selectRelationship.stock_code = model.symbol;
        selectRelationship.u_id = getUserid();
        selectRelationship.sys_time = System.currentTimeMillis();
        SelectStockDbHelper.getInstance().addRelationship(selectRelationship);
    }

    @Override
    public void addStocks(List<MStocksModel> model, String groupId) {
        // Each stock goes through addStock, so existing stock records are reused and every symbol
        // gets its own link with its own clock time.
        if (model != null && !model.isEmpty()) {
            for (MStocksModel mStocksModel : model) {
                addStock(mStocksModel, groupId);
            }
        }
    }

    @Override
    public void deleteStocksBycode(String groupid, String... codes) {

        // codes must be non-null here, because the loop has no guard, unlike deleteStocksByCodes.
        for (String code : codes) {
            SelectStockDbHelper.getInstance().deleteRelationship(code, groupid, getUserid());
        }
    }

    @Override
    public void deleteGroupsBygid(MGroupModel... model) {

        for (MGroupModel mGroupModel : model) {
            // Links to the group are removed before the group record itself.
            deleteStocks(mGroupModel.group_id);

            SelectStockDbHelper.getInstance().deleteGroup(ConvertStockHelper.toMSelectGroup(mGroupModel, getUserid()));
        }

    }

    @Override
    public void updateGroupNameById(String gid, String goupName) {

        MSelectGroup selectGroup = SelectStockDbHelper.getInstance().getGroup(gid, getUserid());

        // A rename of an unknown gid is silently ignored.
        if (selectGroup != null) {
            selectGroup.group_name = goupName;
            SelectStockDbHelper.getInstance().update(selectGroup);
        }
    }

    @Override
    public void updateGroupMove(String oldGid, String newGid, String... codes) {

        if (codes != null) {
            List<MSelectRelationship> list = new ArrayList<>();

            // Rows are gathered for each code in oldGid; codes with no link there are skipped.
            for (String code : codes) {
                List<MSelectRelationship> temp = SelectStockDbHelper.getInstance().getMSelectRelationships(code, oldGid, getUserid());
                if (temp != null && temp.size() > 0) {
                    list.addAll(temp);
                }
            }

            if (list.size() > 0) {
                for (MSelectRelationship relationship : list) {
                    // Each row is deleted using its own stored code, gid and owner, and then
                    // retargeted. sys_time is left untouched, so the moved stocks keep their
                    // relative order in the new group.
                    SelectStockDbHelper.getInstance().deleteRelationship(relationship.stock_code, relationship.gid, relationship.u_id);
                    relationship.gid = newGid;
                }
                // All moved rows are re-added in a single batch once every delete has been issued.
                SelectStockDbHelper.getInstance().addRelationships(list);
            }
        }

    }

    @Override
    public MGroupModel getGroupUnlogin() {
        // Performs the same lookup as isSelectGroup, but passes the result to the converter
        // without first checking it for null.
        return ConvertStockHelper.toMGroupModel(SelectStockDbHelper.getInstance().getDefaultSelectGroupByUid(getUserid()));
    }

    @Override
    public MSelectStock getStockFromSymbol(String code) {
        return SelectStockDbHelper.getInstance().getSelectStockBySymbol(code, getUserid());
    }

    @Override
    public void setTop(String code, String gropid) {

        List<MSelectRelationship> relationships = SelectStockDbHelper.getInstance().getMSelectRelationships(code, gropid, getUserid());

        if (relationships != null && !relationships.isEmpty()) {
            // Only the first matching row is refreshed. Its sys_time becomes the current clock
            // time, and it is written back through addRelationship.
            MSelectRelationship relationship = relationships.get(0);
            relationship.sys_time = System.currentTimeMillis();
            SelectStockDbHelper.getInstance().addRelationship(relationship);
        }
    }

    @Override
    public boolean isAddMySelect(String code) {
        List<MSelectRelationship> mSelectRelationship = SelectStockDbHelper.getInstance().getMSelectRelationshipsByCode(code,getUserid());
        // True when the code is linked to any group of the current user.
        return mSelectRelationship != null && !mSelectRelationship.isEmpty();
    }

    @Override
    public List<String> getStockSymbolList() {
        List<String> result = new ArrayList<>();
        // Codes come from relationship rows, so a stock linked to two groups appears twice. Only
        // codes starting with "sh" or "sz" are kept. The result is an empty list, never null.
        List<MSelectRelationship> relationships = SelectStockDbHelper.getInstance().getMSelectRelationshipsByUid(getUserid());
        if(relationships != null && relationships.size() > 0){
            for(MSelectRelationship relationship : relationships){
                if(relationship.stock_code.startsWith("sh") || relationship.stock_code.startsWith("sz")){
                    result.add(relationship.stock_code);
                }
            }
        }
        return result;
    }

    private String getUserid() {

        // Without a quotation service, every query is scoped to the empty-string owner.
        if (LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService() == null) {
            return "";
        }
        return LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getUserId();
    }

    private String getDeviceId() {
        // Device id from the navigator, used as the owner key by the device-scoped methods.
        return QuotationHelper.getInstance().getNavigator().getDeviceId();
    }
}
