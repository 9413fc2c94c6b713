package com.library.base.bean;

/**
 * A reply that carries no data a caller reads.
 */
public class BaseResult {
}
