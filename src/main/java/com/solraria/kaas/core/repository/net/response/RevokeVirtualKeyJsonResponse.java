package com.solraria.kaas.core.repository.net.response;

/**
 * The answer to a revocation; the SDK only checks that it succeeded.
 */
public class RevokeVirtualKeyJsonResponse extends BaseResponse {
}
