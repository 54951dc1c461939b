// Stand-in for the bigkoo pickerview library's OptionsPickerView: the app only declares a field of this type.
package com.bigkoo.pickerview;

public class OptionsPickerView {
}
