/*
 * A named list of built drawer rows, kept in display order.
 */
package com.solbetor.finder.drawer.menu.items;

import java.util.ArrayList;

public class MenuItemList extends ArrayList<MenuItemBuilder> {
}
