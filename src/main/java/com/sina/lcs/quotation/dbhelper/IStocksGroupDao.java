package com.sina.lcs.quotation.dbhelper;

import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStocksModel;

import java.util.List;

/**
 * Local store of the current user's stock groups, stocks and the relationships that link them.
 */
public interface IStocksGroupDao {

    /**
     * 通过组id获取组内股票
     *
     * @param groupId 组ID
     */
    public List<MStocksModel> getStockListByGroupId(String groupId);

    /**
     * 通过设备id获取股票
     */
    public List<MStocksModel> getStockListByDeviceId();

    /**
     * 获取所有组
     *
     * @param userid 用户id
     */
    public List<MGroupModel> getStockGroupList(String userid);

    /**
     * 修改指定组内股票的顺序
     *
     * @param gid   组id
     * @param codes 按顺序排列的股票代码
     */
    public void updateStockSortByCode(String gid, String... codes);

    /**
     * 更新自选组
     *
     * @param list
     */
    public void updataStockGroup(List<MGroupModel> list);

    /**
     * 加股或移动：先删除该股票的所有关联，再加入指定组
     *
     * @param code
     * @param groupid 为空的组id会被跳过
     */
    public void updataStockGroup(String code, String... groupid);

    /**
     * 更新自选股
     *
     * @param model
     */
    public void updateStock(MOptionalModel model);


    /**
     * 批量更新自选股
     *
     * @param list
     */
    public void updateStock(List<MOptionalModel> list);


    /**
     * Updates only the browse time of the stock, for the current user.
     */
    public void updateBrowseStock(MSelectStock model);

    /**
     * 保存自选组，已有选中组时先删除本地旧分组并保留选中状态
     *
     * @param groups
     */
    public void addGroups(List<MGroupModel> groups);


    /**
     * 增加服务器返回的股票列表
     *
     * @param list
     */
    public void addStocks(MGroupStocksModel groupStocsModel, List<MStocksModel> list);

    /**
     * 通过组id获取分组
     */
    public MGroupModel getGroupById(String gid);

    /**
     * Returns the currently selected group, or null if no group is selected.
     */
    public MGroupModel isSelectGroup();

    /**
     * 设置选中分组
     *
     * @param gid
     */
    public void setSelectGroup(String gid);

    /**
     * 获取默认分组
     */
    public MGroupModel getDefaultGroup();

    /**
     * Lists the groups that hold the given stock code.
     */
    public List<MGroupModel> getGroupsByStockCode(String code, String groupId);

    /**
     * @param symbol
     * @return true 该自选股已存在
     */
    public boolean isHasInStocks(String symbol);

    /**
     * @param symbol
     * @return true 该自选股已存在
     */
    public boolean isHasInStocksForSymbol(String symbol);

    /**
     * @return true 该自选股组已存在
     */
    public boolean isHasInStocksGroup(String code, String groupId);

    /**
     * 增加自选组
     */
    public void addGroup(MGroupModel model);

    /**
     * 加股，股票不存在时先保存股票，再添加与组的关联
     */
    public void addStock(MStocksModel model, String groupId);

    /**
     * 批量加股
     */
    public void addStocks(List<MStocksModel> model, String groupId);

    /**
     * 根据代码，删除（解除关联）分组内股票
     *
     * @param mCode
     */

    public void deleteStocksBycode(String groupid, String... mCode);

    /**
     * 删除自选组
     */
    public void deleteGroupsBygid(MGroupModel... model);

    /**
     * Removes the links between the group and each code; null or empty codes do nothing.
     */
    public void deleteStocksByCodes(String gid, String... codes);

    /**
     * 删除指定组内股票
     */
    public void deleteStocks(String groupId);

    /**
     * 根据组Id删除股票 解除和股票的关联
     */
    public void deleteStocksByGroupId(String groupId);

    /**
     * 根据设备id删除股票 解除和股票的关联
     */
    public void deleteStocksByDeviceId(List<MStocksModel> model);

    /**
     * 根据用户id删除股票 解除和股票的关联
     */
    public void deleteStocksByUserId(List<MStocksModel> model);

    /**
     * 删除 所有组 中的股票
     */
    public void deleteStockByAllGroup(String code);

    /**
     * 更新组名字
     */
    public void updateGroupNameById(String gid, String goupName);

    /**
     * 将指定股票移到其他组
     */
    public void updateGroupMove(String oldGid, String newGid, String... codes);

    /**
     * 获取 默认分组
     */
    public MGroupModel getGroupUnlogin();

    /**
     * 从表selectstock中获取数据
     *
     * @param code
     */
    public MSelectStock getStockFromSymbol(String code);

    /**
     * 置顶处理
     */
    public void setTop(String code, String gropid);

    /**
     * @return true 该股票已加入自选
     */
    public boolean isAddMySelect(String code);

    /**
     * 获取所有A股的股票代码
     */
    public List<String> getStockSymbolList();


}
