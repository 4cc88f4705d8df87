/*
 * Carries the data of one discussion entry as a plain Serializable bean: identifiers, author
 * details, content, counters, flags, timestamps, and optional attached objects of other model
 * types such as a course, view, ask, plan or gift. Private fields are reached through getter and
 * setter pairs. crc32_id and msg_type are public, so they can also be changed directly. Replies
 * nest through last_replays, a list of this same type, so one instance can hold a tree of entries.
 * Nothing is validated or derived: every getter returns exactly what was last set, or null or 0 if
 * nothing was.
 */
package com.sina.licaishilibrary.model;

import com.pelrezo.framework.model.MGiftModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so each referenced model type and each
 * concrete list held here must also be serializable. If one is not, writing an instance throws
 * NotSerializableException.
 */
public class MTalkModel implements Serializable {

    /**
     * Kept fixed at 1L. Changing it makes earlier serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String cmn_id;
    private String id;
    private String cmn_type;
    private String relation_id;
    private String u_type;
    private String uid;
    private String content;
    /**
     * The praise count is held as a String, unlike replay_num, which is an int. It is exposed
     * through two accessor pairs, getParise_num/setParise_num and getPraise_num/setPraise_num, and
     * both pairs are bound to this one field.
     */
    private String parise_num;
    /**
     * An int, so it reads 0 until set, while the String counters read null.
     */
    private int replay_num;
    private String floor_num;
    private String replay_id;
    private String is_display;
    private String is_anonymous;
    private String status;
    private String c_time;
    private String u_time;
    private String parent_relation_id;
    /**
     * Each element is an MTalkModel whose own last_replays is serialized in turn, so a reply chain
     * is written recursively as deep as it goes.
     */
    private List<MTalkModel> last_replays;
    private String c_time_fmt;
    /**
     * is_parise, is_top, is_good and up_down are ints that read 0 until set. is_display and
     * is_anonymous hold markers as Strings, so they read null instead.
     */
    private int is_parise;
    private int is_top;
    private int is_good;
    private int up_down;
    private int service_status;
    /**
     * Public and also wrapped by a getter and setter, so a value can arrive without passing
     * through setCrc32_id.
     */
    public String crc32_id;

    public String getCrc32_id() {
        return crc32_id;
    }

    public void setCrc32_id(String crc32_id) {
        this.crc32_id = crc32_id;
    }

    private String name;
    private String image;
    private String relation_title;
    private String company;
    private List<MediaModel> media_list;

    /**
     * This getter and setter come before the field they wrap, as several pairs below do. Member
     * order has no effect in Java.
     */
    public MGrageInfoModel getP_grade_info() {
        return p_grade_info;
    }

    public void setP_grade_info(MGrageInfoModel p_grade_info) {
        this.p_grade_info = p_grade_info;
    }

    private MGrageInfoModel p_grade_info;

    public MCourseModel getDiscussion_course() {
        return discussion_course;
    }

    public void setDiscussion_course(MCourseModel discussion_course) {
        this.discussion_course = discussion_course;
    }

    private MCourseModel discussion_course;

    public MSilkModel getDiscussion_silk() {
        return discussion_silk;
    }

    public void setDiscussion_silk(MSilkModel discussion_silk) {
        this.discussion_silk = discussion_silk;
    }

    private MSilkModel discussion_silk;

    /**
     * The matching setter sits further down, after the discussion_dynamic members.
     */
    public int getService_status() {
        return service_status;
    }

    public MDynamicModel getDiscussion_dynamic() {
        return discussion_dynamic;
    }

    public void setDiscussion_dynamic(MDynamicModel discussion_dynamic) {
        this.discussion_dynamic = discussion_dynamic;
    }

    private MDynamicModel discussion_dynamic;

    public void setService_status(int service_status) {
        this.service_status = service_status;
    }

    public String getMsg_type() {
        return msg_type;
    }

    /**
     * The reason code is stored as text, so compare it with "3" rather than 3. Because the field
     * is public, this setter is not the only way a value gets in.
     */
    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    /*1..太无聊   2。内容质量差  3.低俗谩骂  4.与本专题无关  5是其它*/
    public String msg_type;


    /**
     * The gift type comes from a framework package outside this model package. It too must be
     * serializable for an instance of this class to serialize.
     */
    public MGiftModel getDiscussion_reward() {
        return discussion_reward;
    }

    public void setDiscussion_reward(MGiftModel discussion_reward) {
        this.discussion_reward = discussion_reward;
    }

    private MGiftModel discussion_reward;


    public String getParise_num() {
        return parise_num;
    }


    public void setParise_num(String parise_num) {
        this.parise_num = parise_num;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_good() {
        return is_good;
    }

    public void setIs_good(int is_good) {
        this.is_good = is_good;
    }

    public int getUp_down() {
        return up_down;
    }

    public void setUp_down(int up_down) {
        this.up_down = up_down;
    }

    public String getView_title() {
        return view_title;
    }

    public void setView_title(String view_title) {
        this.view_title = view_title;
    }

    private String view_title;

    public String getCmn_id() {
        return cmn_id;
    }

    public void setCmn_id(String cmn_id) {
        this.cmn_id = cmn_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCmn_type() {
        return cmn_type;
    }

    public void setCmn_type(String cmn_type) {
        this.cmn_type = cmn_type;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getU_type() {
        return u_type;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Second accessor for parise_num. A value set through setParise_num is returned here, and a
     * value set through setPraise_num is returned by getParise_num.
     */
    public String getPraise_num() {
        return parise_num;
    }

    public void setPraise_num(String parise_num) {
        this.parise_num = parise_num;
    }

    public int getReplay_num() {
        return replay_num;
    }

    public void setReplay_num(int replay_num) {
        this.replay_num = replay_num;
    }

    public String getFloor_num() {
        return floor_num;
    }

    public void setFloor_num(String floor_num) {
        this.floor_num = floor_num;
    }

    public String getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public String getIs_display() {
        return is_display;
    }

    public void setIs_display(String is_display) {
        this.is_display = is_display;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getParent_relation_id() {
        return parent_relation_id;
    }

    public void setParent_relation_id(String parent_relation_id) {
        this.parent_relation_id = parent_relation_id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing replies through the result
     * changes this model.
     */
    public List<MTalkModel> getLast_replays() {
        return last_replays;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setLast_replays(List<MTalkModel> last_replays) {
        this.last_replays = last_replays;
    }

    /**
     * The formatted and raw creation times are separate fields. Setting c_time does not update
     * c_time_fmt, and setting c_time_fmt does not update c_time.
     */
    public String getC_time_fmt() {
        return c_time_fmt;
    }

    public void setC_time_fmt(String c_time_fmt) {
        this.c_time_fmt = c_time_fmt;
    }

    public int getIs_parise() {
        return is_parise;
    }

    public void setIs_parise(int is_parise) {
        this.is_parise = is_parise;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRelation_title() {
        return relation_title;
    }

    public void setRelation_title(String relation_title) {
        this.relation_title = relation_title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getAble_replay() {
        return able_replay;
    }

    public void setAble_replay(int able_replay) {
        this.able_replay = able_replay;
    }

    public int getAble_parise() {
        return able_parise;
    }

    public void setAble_parise(int able_parise) {
        this.able_parise = able_parise;
    }

    private int able_replay;
    private int able_parise;

    public int getDiscussion_type() {
        return discussion_type;
    }

    public void setDiscussion_type(int discussion_type) {
        this.discussion_type = discussion_type;
    }

    public String getDiscussion_id() {
        return discussion_id;
    }

    public void setDiscussion_id(String discussion_id) {
        this.discussion_id = discussion_id;
    }

    /**
     * discussion_type and discussion_id are stored independently of the typed discussion_*
     * objects. Nothing here keeps the type, the id and whichever object is set consistent with one
     * another.
     */
    private int discussion_type;
    private String discussion_id;

    public MPlanerModel getDiscussion_plan() {
        return discussion_plan;
    }

    public void setDiscussion_plan(MPlanerModel discussion_plan) {
        this.discussion_plan = discussion_plan;
    }

    private MPlanerModel discussion_plan;


    public MPkgModel getDiscussion_package() {
        return discussion_package;
    }

    public void setDiscussion_package(MPkgModel discussion_package) {
        this.discussion_package = discussion_package;
    }

    private MPkgModel discussion_package;

    public MViewModel getDiscussion_view() {
        return discussion_view;
    }

    public void setDiscussion_view(MViewModel discussion_view) {
        this.discussion_view = discussion_view;
    }

    public MAskModel getDiscussion_ask() {
        return discussion_ask;
    }

    public void setDiscussion_ask(MAskModel discussion_ask) {
        this.discussion_ask = discussion_ask;
    }

    public MPlanerDynamicModel getDiscussion_plan_trans() {
        return discussion_plan_trans;
    }

    public void setDiscussion_plan_trans(MPlanerDynamicModel discussion_plan_trans) {
        this.discussion_plan_trans = discussion_plan_trans;
    }

    private MViewModel discussion_view;
    private MAskModel discussion_ask;
    private MPlanerDynamicModel discussion_plan_trans;


    public MLcsModel getDiscussion_planner() {
        return discussion_planner;
    }

    public void setDiscussion_planner(MLcsModel discussion_planner) {
        this.discussion_planner = discussion_planner;
    }

    private MLcsModel discussion_planner;


    public FinanceSourceModel getRelation_info() {
        return relation_info;
    }

    public void setRelation_info(FinanceSourceModel relation_info) {
        this.relation_info = relation_info;
    }

    private FinanceSourceModel relation_info;


    /**
     * Like last_replays, this returns the stored list reference, so edits through the result reach
     * this model.
     */
    public List<MediaModel> getMedia_list() {
        return media_list;
    }

    public void setMedia_list(List<MediaModel> media_list) {
        this.media_list = media_list;
    }

    public List<MHeadItemModel> getHeaditems() {
        return headitems;
    }

    public void setHeaditems(List<MHeadItemModel> headitems) {
        this.headitems = headitems;
    }

    private List<MHeadItemModel> headitems;

    /**
     * The codes are Strings to match the String u_type field. Compare them with equals, for
     * example UserType.USER_PLANNER.equals(getU_type()), because == tests reference identity and
     * can fail for equal text built elsewhere.
     */
    public interface UserType {
        String USER_NORMAL = "1";// 普通用户
        String USER_PLANNER = "2";// 理财师
    }
}
