/*
 * Holds the display settings of one home-page module as a plain bean: text, visibility and
 * close-button numbers, background, outer and inner spacing, size and items per row. No method
 * reads one field to compute another. Each getter returns its field and each setter overwrites it,
 * so any meaning given to the numbers belongs to the code that reads them.
 */
package com.soldevel.shoppingguide.page.index.home.bean;

public class HomePageModulesInfoBean {

    /**
     * Every String field starts as the empty string, so a fresh instance returns no null from its
     * getters until a setter is given null.
     */
    private String title = "";                   //模块标题
    private String subtitle = "";                 //模块副标题
    /**
     * Kept as an int, not a boolean, so nothing here limits it to two values; like every int
     * field, it reads 0 until set.
     */
    private int title_visible;                   //是否显示标题
    /**
     * close_btn, btn_interval and after_close together describe the close button; they are
     * independent ints and are never checked against each other.
     */
    private int close_btn;                        //是否显示【关闭】按钮
    private int btn_interval;                     //【关闭】按钮之间的间隔
    private String bg_color = "";                 //模块背景色色值
    private String bg_image = "";                //模块背景图
    /**
     * The four margins and four paddings carry no unit in this class and accept any int, including
     * negative values; an unset side reads 0.
     */
    private int margin_top;                      //模块与上部分间距
    private int margin_bottom;                   //模块与下部分间距
    private int margin_left;                     //模块与左边的间距
    private int margin_right;                    //模块与右边的间距
    private int padding_left;                    //模块内左内边距
    private int padding_right;                   //模块内右内边距
    private int padding_top;                      //模块内上内边距
    private int padding_bottom;                   //模块内下内边距
    /**
     * width_unit and module_width are stored separately, so a reader needs both to interpret the
     * width; nothing here keeps them consistent.
     */
    private int width_unit;                      //模块宽度类型
    private int module_width;                    //模块宽度
    private int module_height;                   //模块高度
    /**
     * No check stops 0 or a negative count; 0 is also the value when never set, so callers that
     * divide by it need their own guard.
     */
    private int row_quantity;                    //一行显示的商品数量
    private int after_close;                     //关闭模块后生效周期
    /**
     * Has no description like the fields above; it also defaults to the empty string.
     */
    private String logo = "";

    public int getAfter_close() {
        return after_close;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getBg_image() {
        return bg_image;
    }

    public int getBtn_interval() {
        return btn_interval;
    }

    public int getClose_btn() {
        return close_btn;
    }

    public String getLogo() {
        return logo;
    }

    public int getMargin_bottom() {
        return margin_bottom;
    }

    public int getMargin_left() {
        return margin_left;
    }

    public int getMargin_right() {
        return margin_right;
    }

    public int getMargin_top() {
        return margin_top;
    }

    public int getModule_height() {
        return module_height;
    }

    public int getModule_width() {
        return module_width;
    }

    public int getPadding_bottom() {
        return padding_bottom;
    }

    public int getPadding_left() {
        return padding_left;
    }

    public int getPadding_right() {
        return padding_right;
    }

    public int getPadding_top() {
        return padding_top;
    }

    public int getRow_quantity() {
        return row_quantity;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getTitle_visible() {
        return title_visible;
    }

    public int getWidth_unit() {
        return width_unit;
    }

    /**
     * Setters store the argument unchanged with no null or range check, so setTitle(null), for
     * example, replaces the empty default with null.
     */
    public void setAfter_close(int after_close) {
        this.after_close = after_close;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public void setBtn_interval(int btn_interval) {
        this.btn_interval = btn_interval;
    }

    public void setClose_btn(int close_btn) {
        this.close_btn = close_btn;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMargin_bottom(int margin_bottom) {
        this.margin_bottom = margin_bottom;
    }

    public void setMargin_left(int margin_left) {
        this.margin_left = margin_left;
    }

    public void setMargin_right(int margin_right) {
        this.margin_right = margin_right;
    }

    public void setMargin_top(int margin_top) {
        this.margin_top = margin_top;
    }

    public void setModule_height(int module_height) {
        this.module_height = module_height;
    }

    public void setModule_width(int module_width) {
        this.module_width = module_width;
    }

    public void setPadding_bottom(int padding_bottom) {
        this.padding_bottom = padding_bottom;
    }

    public void setPadding_left(int padding_left) {
        this.padding_left = padding_left;
    }

    public void setPadding_right(int padding_right) {
        this.padding_right = padding_right;
    }

    public void setPadding_top(int padding_top) {
        this.padding_top = padding_top;
    }

    public void setRow_quantity(int row_quantity) {
        this.row_quantity = row_quantity;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_visible(int title_visible) {
        this.title_visible = title_visible;
    }

    public void setWidth_unit(int width_unit) {
        this.width_unit = width_unit;
    }

}
