package com.solraria.kaas.core.security.c;

import com.solraria.kaas.core.security.SecurityController;

/**
 * Package-private constructor: only classes in this package can extend it.
 */
public abstract class BaseSecurityController implements SecurityController {

    BaseSecurityController() {
        //Prevent other packages from instantiating this class
    }

}
