package com.cymero.cloudjw.model.bean;

// TODO(issue 8)
public class HomeCardBean {
}
