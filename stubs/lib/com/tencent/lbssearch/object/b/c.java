// Stand-in for the Tencent search SDK's keyword suggestion parameter (shrunk name AddressPickActivity uses).
package com.tencent.lbssearch.object.b;

public class c {
    public final String keyword;
    public final String region;
    public int pageSize = 10;

    public c(String keyword, String region) {
        this.keyword = keyword;
        this.region = region;
    }

    public c a(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
