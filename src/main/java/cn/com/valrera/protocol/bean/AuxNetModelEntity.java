package cn.com.valrera.protocol.bean;

/**
 * A net play model of the host (answer to 0x2B): its ID and name.
 */
public class AuxNetModelEntity {
    private int modelID;
    private String modelName;

    public AuxNetModelEntity(int modelID, String modelName) {
        this.modelID = modelID;
        this.modelName = modelName;
    }

    @Override
    public String toString() {
        return "AuxNetModelEntity{modelID=" + modelID + ", modelName='" + modelName + "'}";
    }
}
