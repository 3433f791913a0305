package cn.com.valrera.protocol.interfaces;

/**
 * Treble and bass of the controlled zone, -10..10 dB (answer to 0x2F).
 */
public interface AuxRequestHighLowPitchListener {
    void onHighLowPitch(int highPitch, int lowPitch);
}
