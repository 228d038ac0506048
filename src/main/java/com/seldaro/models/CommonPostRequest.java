package com.seldaro.models;

/**
 * The (empty) body of the product search request.
 */
public class CommonPostRequest {
}
