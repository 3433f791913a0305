// Stand-in for the Fragmentation library (not served by any registry): receives the errors of failed fragment transactions.
package me.yokeyword.fragmentation.helper;

/** Installed through Fragmentation.builder().handleException(...); without one the error is thrown. */
public interface ExceptionHandler {
    void onException(Exception e);
}
