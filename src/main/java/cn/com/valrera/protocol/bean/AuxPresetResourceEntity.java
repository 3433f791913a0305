/*
 * Describes one preset resource by type, tag, name, path and numeric id, and lets it move as a
 * Parcelable, be compared for equality and be sorted. Equality and hashing look at name, path and
 * type, and the tag counts only when both sides have one. Sorting uses resourceId alone. The
 * Parcel constructor and writeToParcel share one field order, and CREATOR builds instances from
 * it.
 */
package cn.com.valrera.protocol.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuxPresetResourceEntity implements Parcelable, Comparable<AuxPresetResourceEntity> {
    //资源类型
    private String resourceType;

    private String resourceTag;

    //资源名称
    private String resourceName;

    //资源路径
    private String resourcePath;

    private int resourceId;

    /**
     * Leaves resourceTag null and resourceId at 0; with a null tag, equals skips the tag check.
     */
    public AuxPresetResourceEntity(String resourceType, String resourceName, String resourcePath) {
        this.resourceType = resourceType;
        this.resourceName = resourceName;
        this.resourcePath = resourcePath;
    }

    public AuxPresetResourceEntity() {
    }

    /**
     * Field order must match writeToParcel exactly: type, tag, name, path, then the int id.
     */
    protected AuxPresetResourceEntity(Parcel in) {
        resourceType = in.readString();
        resourceTag = in.readString();
        resourceName = in.readString();
        resourcePath = in.readString();
        resourceId = in.readInt();
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceTag() {
        return resourceTag;
    }

    public void setResourceTag(String resourceTag) {
        this.resourceTag = resourceTag;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public static final Creator<AuxPresetResourceEntity> CREATOR = new Creator<AuxPresetResourceEntity>() {
        @Override
        public AuxPresetResourceEntity createFromParcel(Parcel in) {
            return new AuxPresetResourceEntity(in);
        }

        @Override
        public AuxPresetResourceEntity[] newArray(int size) {
            return new AuxPresetResourceEntity[size];
        }
    };

    @Override
    public String toString() {
        return "AuxPresetResourceEntity{" +
                "resourceType='" + resourceType + '\'' +
                ", resourceTag='" + resourceTag + '\'' +
                ", resourceName='" + resourceName + '\'' +
                ", resourcePath='" + resourcePath + '\'' +
                ", resourceId=" + resourceId +
                '}';
    }

    /**
     * Two entities are equal when name, path and type all match, and the tag then decides only if
     * both tags are non-null. For example, tags "a" and null compare equal, while tags "a" and "b"
     * do not.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof AuxPresetResourceEntity) {
            AuxPresetResourceEntity entity = (AuxPresetResourceEntity) obj;
            if (entity.getResourceName().equals(this.getResourceName()) && entity.getResourcePath().equals(this.getResourcePath()) && entity.getResourceType().equals(this.getResourceType())) {
                if (entity.getResourceTag() != null && this.getResourceTag() != null) {
                    if (entity.getResourceTag().equals(this.getResourceTag())) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Combines name, path and type with the multiplier 31, counting a null as 0. resourceTag is
     * left out so that entities equals accepts through a null tag still get the same hash.
     */
    @Override
    public int hashCode() {
        int result = resourceName != null ? resourceName.hashCode() : 0;
        result = 31 * result + (resourcePath != null ? resourcePath.hashCode() : 0);
        result = 31 * result + (resourceType != null ? resourceType.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceType);
        dest.writeString(resourceTag);
        dest.writeString(resourceName);
        dest.writeString(resourcePath);
        dest.writeInt(resourceId);
    }

    /**
     * Orders by resourceId ascending: ids 2 and 5 give -3, so the entity with id 2 sorts first.
     */
    @Override
    public int compareTo(AuxPresetResourceEntity o) {
        return this.getResourceId() - o.getResourceId();
    }
}
