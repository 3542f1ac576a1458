package com.soldevel.shoppingguide.page.index.home.bean;

/**
 * One entry of a home page module's data.
 */
public class HomePageModulesDataBean {
}
