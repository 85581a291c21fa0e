package com.mivemex.adsdk.util.mtdownload.core;

/**
 * One download as MTDRecord keeps it. status: 0 running, 1 complete, 2 failed, 3 canceled.
 */
public class MTDInfo {
    public String id;
    public String url;
    public String dir;
    public String fname;
    public int status;
    public long finish;
    public long total;
}
