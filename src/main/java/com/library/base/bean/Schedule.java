package com.library.base.bean;

/**
 * A schedule fetched by id; its fields are read by no caller.
 */
public class Schedule {
}
