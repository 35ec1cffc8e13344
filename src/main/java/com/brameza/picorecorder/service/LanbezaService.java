/*
 * Plain service with no members of its own, started in place of the foreground service below
 * Android O.
 */
package com.brameza.picorecorder.service;

import base.BaseService;

public class LanbezaService extends BaseService { }
