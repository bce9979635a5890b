package com.example.kingsunlibrary.eventbus;

import com.example.kingsunlibrary.dao.Catalogue;

import java.util.List;

/** The sticky event that opens the reader: the page range and the chapter/section to show. */
public class FirstEventMsg {
    private int sPage;
    private int ePage;
    private List<Catalogue.CatalogBean> stairs;
    private Catalogue.CatalogBean stair;
    private Catalogue.CatalogBean.ConfiglistBean secondary;

    public int getsPage() { return sPage; }
    public void setsPage(int sPage) { this.sPage = sPage; }
    public int getePage() { return ePage; }
    public void setePage(int ePage) { this.ePage = ePage; }
    public List<Catalogue.CatalogBean> getStairs() { return stairs; }
    public void setStairs(List<Catalogue.CatalogBean> stairs) { this.stairs = stairs; }
    public Catalogue.CatalogBean getStair() { return stair; }
    public void setStair(Catalogue.CatalogBean stair) { this.stair = stair; }
    public Catalogue.CatalogBean.ConfiglistBean getSecondary() { return secondary; }
    public void setSecondary(Catalogue.CatalogBean.ConfiglistBean secondary) { this.secondary = secondary; }
}
