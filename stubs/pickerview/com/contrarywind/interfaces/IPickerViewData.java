// Stand-in for Android-PickerView 4.1 (no registry here serves it): an option item that names its own text on the wheel (other items show their toString()).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
