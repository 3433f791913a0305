/*
 * Reports success, failure or an exceeded maximum range when a radio is added or deleted.
 */
package cn.com.valrera.protocol.interfaces;

public interface AuxAddOrDelRadioLinstener {
    public void onAddOrDleRadioSuccess(String id);
    public void onAddOrDleRadioFailure(String id);

    public void onAddOrDelExceedMaxRange(String id);
}
