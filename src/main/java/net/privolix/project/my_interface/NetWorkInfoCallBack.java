package net.privolix.project.my_interface;

/**
 * Receives the result of a network info lookup.
 */
public interface NetWorkInfoCallBack {
    /*
    @param info 请求结果 string
     */
    void infoCallBack(String netType, String ip, String info);
}
