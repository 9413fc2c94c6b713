package com.belrozo.videobox.template;

/**
 * One element of a message template, with the fields that every element has.
 */
public class TemplateItem extends TemplateBase {
}
