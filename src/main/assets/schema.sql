create table AHUType (_id integer primary key, short_name text);
create table AdminHUnit (_id integer primary key, name text, type integer, parent_id integer,
  is_reporting integer, hc_count integer, hp_count integer, hsp_count integer);
create table FacilityType (_id integer primary key, name text);
create table Facility (name text, type integer, reports_to integer, is_reporting integer);
create table Months (_id integer primary key, name text);
create table ReportsStatus (ahu_id integer, month integer, year integer, facility_type integer,
  expected integer, received integer, percent real);
create table Indicator (_id integer primary key, name text);
create table IndicatorValues (ahu_id integer, indicator_id integer, month integer, year integer, value real);
create table Lookup (_id integer primary key, name text, [group] integer);
create table Lookup_Values (ahu_id integer, type integer, value text, extra text);
create table UserAccount (_id integer primary key, user_name text, first_name text, last_name text);

insert into AHUType (_id, short_name) values (1, 'Region');
insert into AdminHUnit (_id, name, type, parent_id, is_reporting, hc_count, hp_count, hsp_count)
  values (53, 'All', 1, 0, 0, 0, 0, 0);
insert into FacilityType (_id, name) values (6, 'Health Center');
insert into FacilityType (_id, name) values (4, 'Health Post');
insert into Months (_id, name) values (1, 'January');
insert into Months (_id, name) values (2, 'February');
insert into Months (_id, name) values (3, 'March');
insert into Months (_id, name) values (4, 'April');
insert into Months (_id, name) values (5, 'May');
insert into Months (_id, name) values (6, 'June');
insert into Months (_id, name) values (7, 'July');
insert into Months (_id, name) values (8, 'August');
insert into Months (_id, name) values (9, 'September');
insert into Months (_id, name) values (10, 'October');
insert into Months (_id, name) values (11, 'November');
insert into Months (_id, name) values (12, 'December');
