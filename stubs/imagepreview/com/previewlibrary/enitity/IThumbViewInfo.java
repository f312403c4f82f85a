// Stand-in for ImagePreview (com.previewlibrary; no registry here serves it): a picture to preview, by its address.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
