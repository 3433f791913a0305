package cn.com.valrera.protocol.interfaces;

import cn.com.valrera.protocol.bean.AuxNetRadioTypeEntity;

import java.util.List;

/**
 * The net radio list by category.
 */
public interface AuxRequestRadioListener {
    void onRadioList(List<AuxNetRadioTypeEntity> auxNetRadioTypeEntities);
}
