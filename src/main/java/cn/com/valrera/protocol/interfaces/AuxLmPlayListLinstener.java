/*
 * Callback that delivers the AuxLmMusicBean entries of an LM playlist for an ID.
 */
package cn.com.valrera.protocol.interfaces;

import cn.com.valrera.protocol.bean.AuxLmMusicBean;

import java.util.List;

public interface AuxLmPlayListLinstener {
    public void onLmPlayList(String id, List<AuxLmMusicBean> list);
}
