/*
 * Application class that inherits all behaviour from SdkApplication and adds nothing.
 */
package com.jalbebex.backbeatcompanion;

import app.databinding.SdkApplication;

public class TypeAwarePltApp extends SdkApplication
{
}
