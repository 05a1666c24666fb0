package com.taldetix.bean;

import com.taldetix.model.yougan.ZanModel;

/**
 * Envelope whose results is a plain string (the user's radish count): the shape of ZanModel.
 */
public class RadishModel extends ZanModel {
}
