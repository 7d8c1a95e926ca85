package com.bz.updatedomestic.pluginloader;

/**
 * 将加载的参数存储到这来
 */
public class ExtraParams {

    /**游戏ID*/
    public static String gameId = "YOUR_GAME_ID";
}
