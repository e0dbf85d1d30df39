/*
 * A recording's file path and display name, both nullable.
 */
package com.devcoder.ndplayer.models

class FileModel(val path: String?, val name: String?)
