package com.solraria.kaas.library.d;

import java.util.concurrent.Executor;

/**
 * The executor the operations subscribe on.
 */
public interface Callable extends Executor {
}
