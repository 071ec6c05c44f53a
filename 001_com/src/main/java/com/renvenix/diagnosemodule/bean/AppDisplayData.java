/*
 * Parses a JSON string into a bean holding p_first, an ordered list of page ids and the pages
 * themselves. fromJson reads p_first, then walks p_idorder, copying each id and, for ids P1 and P2
 * only, deserialising the object stored under that key into an AdasAx200Page with Gson. Any parse
 * failure is caught and printed, so a partly filled bean comes back instead of an exception.
 */
package com.renvenix.diagnosemodule.bean;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDisplayData extends BasicBean {

    private int p_first;
    private List<String> p_idorder;   //页面顺序
    private List<AdasAx200Page> listPage;

    public static AppDisplayData fromJson(String jsonString) {
        AppDisplayData bean = new AppDisplayData();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing or non-integer p_first throws here, leaving every field at its default.
            bean.setP_first(jsonObject.getInt("p_first"));

            JSONArray p_idorderArray = jsonObject.getJSONArray("p_idorder");
            // An empty array leaves p_idorder and listPage null rather than empty.
            if (p_idorderArray != null && p_idorderArray.length() != 0) {
                List<String> p_idorder = new ArrayList<>(p_idorderArray.length());

                List<AdasAx200Page> listPage = new ArrayList<>(p_idorderArray.length());
                for (int i = 0; i < p_idorderArray.length(); i++) {
                    String pid = p_idorderArray.getString(i);
                    p_idorder.add(pid);
                    // For order ["P1","P3","P2"] this yields three ids but two pages, so listPage
                    // indexes need not line up with p_idorder.
                    if ("P1".equals(pid) || "P2".equals(pid)) {
                        String jsonPage = jsonObject.getString(pid);
                        AdasAx200Page page = GsonUtils.fromJson(jsonPage, AdasAx200Page.class);
                        listPage.add(page);
                    }
                }
                // Both lists are set only after the loop, so a failure on any element leaves both
                // null while p_first stays set.
                bean.setP_idorder(p_idorder);
                bean.setListPage(listPage);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public int getP_first() {
        return p_first;
    }

    public void setP_first(int p_first) {
        this.p_first = p_first;
    }

    public List<String> getP_idorder() {
        return p_idorder;
    }

    public void setP_idorder(List<String> p_idorder) {
        this.p_idorder = p_idorder;
    }

    public List<AdasAx200Page> getListPage() {
        return listPage;
    }

    public void setListPage(List<AdasAx200Page> listPage) {
        this.listPage = listPage;
    }
}
