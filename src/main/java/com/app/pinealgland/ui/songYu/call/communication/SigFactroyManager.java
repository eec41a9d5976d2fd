/*
 * Maps a signaling type string to a new CallSignaling. The HX type gives HxSignaling. The AGORA
 * type gives AgoraSignaling only when AgoraSignalManager reports a login, and HxSignaling
 * otherwise. Any other value, null included, keeps the default AgoraSignaling.
 */
package com.app.pinealgland.ui.songYu.call.communication;

import com.app.pinealgland.agoranative.AgoraSignalManager;

/**
 * @Description 信令系统控制工厂类
 */
public class SigFactroyManager {

    public static final String SIGTYPE_BYHX = "songYu.call.communication_HX";
    public static final String SIGTYPE_BYAGORA = "songYu.call.communication_AGORA";

    public static CallSignaling getInstance(String sigsdk){
        CallSignaling call = new AgoraSignaling();
        // 下面是以环信实现的信令系统
        if (SIGTYPE_BYHX.equals(sigsdk)){
            call = new HxSignaling();
        } else
        // 下面是以声网实现的信令系统
        if (SIGTYPE_BYAGORA.equals(sigsdk)){
            if (AgoraSignalManager.getInstance().checkLogin(null)){
                call = new AgoraSignaling();
            } else {
                call = new HxSignaling();
            }
        }
        return call;
    }

}
