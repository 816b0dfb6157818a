/*
 * Turns a flat collection of Menu records, linked by parent id, into JavaScript array
 * declarations, one per menu, each named by the menu's place in the tree. getMenu first gives
 * every menu a path index such as 1 or 1_2, calling setIndex when a child comes before its parent.
 * It then calls getNoOfSubMenus once per menu so that each group of siblings shares one size, and
 * finally writes the entries. The index and child maps and the noOfMenus counter are shared by
 * these calls during one getMenu run, and getMenu resets the counter at its start.
 */
package com.tellaria.arch.client.jsp.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MenuUtil {

    /**
     * Parent id that marks a top-level menu; the child map also reuses it as the child count of an
     * index that has no children yet.
     */
    public static final String ROOT_MENU_ID = "0";
    
    /**
     * Number of top-level menus indexed by the last getMenu call; it supplies the next top-level
     * number.
     */
    public int noOfMenus;
    /**
     * Written unescaped into the third slot of every entry; it is empty unless the caller sets it
     * before getMenu.
     */
    public String bgImg = "";

    public MenuUtil() {
    }

    /**
     * Builds the JavaScript "MenuN_M = new Array(...)" declarations for the given menus.
     * Menus without their own height or width get ht and wt.
     */
    public String getMenu(Collection menuValues, String path, int ht, int wt) {
        noOfMenus = 0;
        StringBuffer menuBuff = new StringBuffer();

        // Maps a menu id to its path index string, e.g. 1_3 for the third child of the first
        // top-level menu.
        Map index = new HashMap(5);
        // Maps a path index to the number of its last child, held as a string, with 0 meaning no
        // children yet; the next child number is that value plus one.
        Map child = new HashMap(1);
        String ind;
        String chl;
        for (Iterator iter = menuValues.iterator(); iter.hasNext();) {
            Menu menu = (Menu) iter.next();
            // Skips menus already indexed, which happens when setIndex numbered a parent ahead of
            // its place in the loop, so the parent is not numbered twice.
            if (index.get(menu.getId()) != null) {
                continue;
            }
            // Top-level menus are numbered 1, 2, 3 in the order met, counting any that setIndex
            // numbered earlier.
            if (ROOT_MENU_ID.equals(menu.getPid()))
            {
                noOfMenus++;
                index.put(menu.getId(), new StringBuffer().append(noOfMenus).toString());
                child.put(index.get(menu.getId()), ROOT_MENU_ID);
                continue;
            }
            ind = (String) index.get(menu.getPid());
            if (ind == null)
            {
                // parent not indexed yet
                setIndex(menuValues, menu.getPid(), index, child);
                ind = (String) index.get(menu.getPid());
            }
            // With the demo data, menus 4, 5 and 8 under menu 1 read child counts 0, 1 and 2 here
            // and become 1_1, 1_2 and 1_3.
            chl = (String) child.get(ind);
            if (chl == null || chl.equals(ROOT_MENU_ID))
            {
                chl = "1";
            }
            else
            {
                chl = new StringBuffer().append(Integer.parseInt(chl) + 1).toString();
            }
            child.put(ind, chl);
            ind = new StringBuffer().append(ind).append("_").append(chl).toString();
            // Registers the new index with no children, so its own sub menus start at 1.
            child.put(ind, ROOT_MENU_ID);
            index.put(menu.id, ind);
        }
        
        String link;
        String inx;
        int no;
        // every group of sub menus gets its size before any menu is written
        for (Iterator iterator = menuValues.iterator(); iterator.hasNext();)
        {
            getNoOfSubMenus(menuValues, ((Menu) iterator.next()).getId());
        }
        for (Iterator iterator = menuValues.iterator(); iterator.hasNext();)
        {
            Menu menu = (Menu) iterator.next();
            // no is the direct child count, e.g. 3 for the demo's menu 1; after the first pass,
            // the sizes this call sets again are unchanged.
            no = getNoOfSubMenus(menuValues, menu.getId());
            inx = (String) index.get(menu.getId());
            link = menu.getLink();
            // A null or blank link is written as empty rather than as the bare path; otherwise
            // path is prefixed, so /list under /test becomes /test/list.
            link = (link == null || link.trim().length() == 0) ? "" : new StringBuffer().append(path).append(link).toString();
            // Each entry has the form MenuIndex = new
            // Array('name','link','bgImg',childCount,height,width), and a height or width of 0
            // falls back to ht or wt.
            menuBuff.append(new StringBuffer().append("Menu")
                    .append(inx)
                    .append(" = new Array('")
                    .append(JSPUtil.escapeScriptString(menu.getName()))
                    .append("','")
                    .append(JSPUtil.escapeScriptString(link))
                    .append("','")
                    .append(bgImg)
                    .append("',")
                    .append(no)
                    .append(",")
                    .append(menu.getHeight() == 0 ? ht : menu.getHeight())
                    .append(",")
                    .append(menu.getWidth() == 0 ? wt : menu.getWidth())
                    .append(");\n").toString());
        }
        return menuBuff.toString();
    }

    /**
     * Assigns an index to the menu with id pid, indexing its ancestors first when needed.
     */
    private void setIndex(Collection menuValues, String pid, Map index, Map child) {
        // Searches the collection for the unindexed menu whose id is pid and recurses up through
        // its parents until one is top-level. It then numbers each menu on the way back down,
        // using the same child-count rule as getMenu.
        String ind;
        String chl;
        for (Iterator iter = menuValues.iterator(); iter.hasNext();) {
            Menu menu = (Menu) iter.next();
            if (index.get(menu.getId()) != null) {
                continue;
            }
            if (pid.equals(menu.getId())) {
                if (ROOT_MENU_ID.equals(menu.getPid())) {
                    noOfMenus++;
                    index.put(menu.getId(), new StringBuffer().append(noOfMenus).toString());
                    child.put(index.get(menu.getId()), ROOT_MENU_ID);
                    break;
                } else {
                    ind = (String) index.get(menu.getPid());
                    if (ind == null) {
                        setIndex(menuValues, menu.getPid(), index, child);
                        ind = (String) index.get(menu.getPid());
                    }
                    chl = (String) child.get(ind);
                    if (chl == null || chl.equals(ROOT_MENU_ID)) {
                        chl = "1";
                    } else {
                        chl = new StringBuffer().append(Integer.parseInt(chl) + 1).toString();
                    }
                    child.put(ind, chl);
                    ind = new StringBuffer().append(ind).append("_").append(chl).toString();
                    child.put(ind, ROOT_MENU_ID);
                    index.put(menu.getId(), ind);
                }
            }
        }
    }

    /**
     * Counts the direct sub menus of the given menu and gives them all the
     * largest height and width found among them.
     */
    private int getNoOfSubMenus(Collection menuValues, String id) {
        // Collects the direct children first, because the largest size is known only after the
        // full scan, and then writes it onto each one. In the demo, menus 4, 5 and 8 (heights 20,
        // 20, 25, widths 85, 90, 95) all become 25 by 95; if no child has a size, all stay 0 and
        // getMenu falls back to ht and wt.
        int i = 0;
        int maxHt = 0;
        int maxWt = 0;
        Menu menu;
        Collection subMenus = new ArrayList(1);
        for (Iterator iterator = menuValues.iterator(); iterator.hasNext(); )
        {
            menu = (Menu) iterator.next();

            if (id.equals(menu.getPid()))
            {
                if (menu.getHeight() > maxHt)
                {
                    maxHt = menu.getHeight();
                }
                if (menu.getWidth() > maxWt)
                {
                    maxWt = menu.getWidth();
                }
                subMenus.add(menu);
                i++;
            }
        }
        
        for (Iterator iter = subMenus.iterator(); iter.hasNext(); )
        {
            menu = (Menu) iter.next();
            menu.setHeight(maxHt);
            menu.setWidth(maxWt);
        }
        return i;
    }
    
    /**
     * Prints the entries for a small tree in which menus 4, 5 and 8 hang under menu 1 and menu 7
     * under menu 6.
     */
    public static void main(String[] args) {
        MenuUtil m = new MenuUtil();        
        Collection menuValues = new ArrayList(1);
        menuValues.add(new Menu("1", "0", "Master", ""));
        menuValues.add(new Menu("2", "0", "Delinq", "/list", 20, 80));
        menuValues.add(new Menu("3", "0", "Logout", "/logout.do", 20, 90));
        menuValues.add(new Menu("4", "1", "Response", "/list", 20, 85));
        menuValues.add(new Menu("5", "1", "Contact", "/list", 20, 90));
        menuValues.add(new Menu("8", "1", "Jordan", "/list", 25, 95));
        menuValues.add(new Menu("6", "0", "Receipt", "", 20, 90));
        menuValues.add(new Menu("7", "6", "Entry", "", 20, 85));
        System.out.println(m.getMenu(menuValues, "/test", 18, 100));
    }
}
