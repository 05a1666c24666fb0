/*
 * Empty package-private class with no fields or methods.
 */
package com.taldetix.adapter;

class CommentPlaceholder {
}
