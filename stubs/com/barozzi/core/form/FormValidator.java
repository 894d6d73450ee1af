// Stands in for the com.barozzi.core framework, which is not in this repository: the
// application's check of a whole form, run once each field is valid.
package com.barozzi.core.form;

import com.barozzi.core.view.activity.CoreActivity;

public interface FormValidator {
    boolean validate(CoreActivity activity);
}
