package com.mirivio.android.providers.api.onestore.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The "DRMType" of a download url. The lists give the accepted types in order of preference.
 */
public enum DRMType {
    AdfDrm,
    AdobeDrm,
    JpubDRM,
    KDRM,
    None,
    SignedNoDrm;

    public static List<DRMType> getFullBookDrmTypes() {
        return Arrays.asList(KDRM, AdobeDrm, JpubDRM, SignedNoDrm, None);
    }

    public static List<DRMType> getPreviewDrmTypes() {
        return Arrays.asList(None, SignedNoDrm, KDRM, AdobeDrm, JpubDRM);
    }

    public static List<DRMType> getMagazineDrmTypes() {
        return Collections.singletonList(AdfDrm);
    }

    public static List<DRMType> getAudiobookDrmTypes() {
        return Arrays.asList(None, SignedNoDrm);
    }
}
