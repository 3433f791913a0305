package cn.com.valrera.protocol.bean;

/**
 * A net radio category, as AuxRequestRadioListener hands it on. Nothing reads its members yet.
 */
public class AuxNetRadioTypeEntity {
}
