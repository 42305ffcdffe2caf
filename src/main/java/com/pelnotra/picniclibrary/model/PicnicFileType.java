/*
 * Enumerates five file categories: image, audio, PDF, generic file and spreadsheet.
 */
package com.pelnotra.picniclibrary.model;

public enum PicnicFileType {
    Image,
    Audio,
    Pdf,
    File,
    Xlsx;
}
