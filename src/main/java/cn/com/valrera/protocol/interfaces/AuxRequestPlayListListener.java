package cn.com.valrera.protocol.interfaces;

import cn.com.valrera.protocol.bean.AuxPlayListEntity;

import java.util.List;

/**
 * The play lists of the host at devIP, each with all its songs.
 */
public interface AuxRequestPlayListListener {
    void onMusicList(String devIP, List<AuxPlayListEntity> auxPlayListEntities);
}
