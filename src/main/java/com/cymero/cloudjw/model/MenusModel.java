package com.cymero.cloudjw.model;

// TODO(issue 8)
public class MenusModel {
}
