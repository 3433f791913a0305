/*
 * Pairs an array of shorts with a record length and a number.
 */
package cn.com.valrera.protocol.bean;

public class RecordBean {

    private int recordLen;
    /**
     * Both constructors replace this 160-element default with the caller's array reference, and
     * recordLen is never checked against that array's length.
     */
    private short[] recordShort = new short[160];
    private int number;

    public RecordBean(int recordLen, short[] recordShort, int number) {
        this.recordLen = recordLen;
        this.recordShort = recordShort;
        this.number = number;
    }

    public RecordBean(short[] recordShort, int recordLen) {
        this.recordLen = recordLen;
        this.recordShort = recordShort;
    }

    public int getRecordLen() {
        return recordLen;
    }

    public void setRecordLen(int recordLen) {
        this.recordLen = recordLen;
    }

    public short[] getRecordShort() {
        return recordShort;
    }

    public void setRecordShort(short[] recordShort) {
        this.recordShort = recordShort;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
