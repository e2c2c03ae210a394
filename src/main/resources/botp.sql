-- The meta database tables that the conversion services read and write.
CREATE TABLE IF NOT EXISTS T_BOTP_ConvertRule (
	FID varchar(100) PRIMARY KEY,
	FSourceEntityNumber varchar(100),
	FTargetEntityNumber varchar(100),
	FType varchar(10),
	FBizAppId varchar(100),
	FEnabled varchar(1) DEFAULT '1'
);
CREATE TABLE IF NOT EXISTS T_META_EntityDesign (
	FNumber varchar(100) PRIMARY KEY,
	FBizAppId varchar(100)
);
CREATE TABLE IF NOT EXISTS T_META_EntityDesign_L (
	FNumber varchar(100),
	FLocaleId varchar(10),
	FName varchar(100)
);
CREATE TABLE IF NOT EXISTS T_META_MAINENTITYINFO_L (
	FID varchar(100),
	FLocaleId varchar(10),
	FName varchar(100)
);
CREATE TABLE IF NOT EXISTS T_BOTP_TableDefine (
	FTableId bigint PRIMARY KEY,
	FEntityNumber varchar(100),
	FEntityKey varchar(100),
	FTableName varchar(100)
);
CREATE TABLE IF NOT EXISTS t_botp_writebackrulever (
	fverid varchar(100) PRIMARY KEY,
	fruleid varchar(100),
	foriversion varchar(100),
	fextversion varchar(100),
	fdata text
);
CREATE TABLE IF NOT EXISTS botp_bill_rule_record (
	id bigserial PRIMARY KEY,
	userId bigint,
	curBill varchar(100),
	bill varchar(100),
	rule varchar(100),
	opType varchar(100),
	opCode varchar(100),
	createTime timestamp,
	modifyTime timestamp
);
