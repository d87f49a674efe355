/*
 * Holds a volume id, an image id and a content reference, with equality, hash code and string form
 * all based on the volume id alone. Two infos for the same volume therefore match in sets and maps
 * whatever their image or content.
 */
package com.mirivio.android.content;

public class VolumeCoverInfo
{
    private Content mContent;
    private final String volumeID;
    private final String imageID;

    public VolumeCoverInfo( String volumeID, String imageID, Content content ) {
        this.volumeID = volumeID;
        this.imageID = imageID;
        this.mContent = content;
    }

    public String getVolumeID() {
        return volumeID;
    }

    public String getImageID() {
        return imageID;
    }

    public Content getContent() {
        return mContent;
    }

    @Override
    public int hashCode() {
        return volumeID.hashCode();
    }

    @Override
    public boolean equals( Object o ) {
        if (o instanceof VolumeCoverInfo) {
            final VolumeCoverInfo other = (VolumeCoverInfo) o;
            return this.volumeID.equals( other.volumeID );
        }
        // Any other type falls back to Object's identity equality, which gives false here.
        return super.equals( o );
    }

    @Override
    public String toString() {
        return volumeID;
    }
}
